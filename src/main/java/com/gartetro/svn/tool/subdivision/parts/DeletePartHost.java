package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener of the delete view's reload button: reloads the whole project model with progress and
 * then refreshes the tree (see {@link DeletePartRunnable}). Failures are reported by the view.
 */
class DeletePartHost extends SelectionAdapter {
	final ViewDeletePartNew view;

	DeletePartHost(final ViewDeletePartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		try {
			// busyCursorWhile runs the reload off the UI thread and hands back a failure wrapped
			// in InvocationTargetException.
			this.view.progressService.busyCursorWhile(new DeletePartRunnable(this));
		} catch (final InvocationTargetException ite) {
			// The cause is reported, not the wrapper.
			ViewDeletePartNew.reportError(this.view, ite.getCause());
		} catch (final InterruptedException ie) {
			// An interruption is reported as itself.
			ViewDeletePartNew.reportError(this.view, ie);
		}
	}

	static ViewDeletePartNew getPart(final DeletePartHost host) {
		return host.view;
	}
}
