package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener of the extract view's clear button: clears the marks of the project model with progress
 * and then refreshes the tree (see {@link ExtractClearRunnable}), which marks the view dirty when the
 * marks now differ from the stored ones. Failures are reported by the view.
 */
class ExtractPartHost extends SelectionAdapter {
	final ViewExtractPartNew view;

	ExtractPartHost(final ViewExtractPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		try {
			// The clear runs off the UI thread; the tree is refreshed on the UI thread after it
			// returns.
			this.view.progressService.busyCursorWhile(new ExtractClearRunnable(this));
			// Reached only when the clear succeeded; on failure the tree is left as it is.
			this.view.refreshTree();
		} catch (final InvocationTargetException ite) {
			// The cause is reported, not the wrapper.
			ViewExtractPartNew.reportError(this.view, ite.getCause());
		} catch (final InterruptedException ie) {
			ViewExtractPartNew.reportError(this.view, ie);
		}
	}

	static ViewExtractPartNew getPart(final ExtractPartHost host) {
		return host.view;
	}
}
