package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener of the split view's filter check box: reloads the project model with progress and then
 * refreshes the tree (see {@link SplitRefreshOperation}). Failures are reported by the view.
 */
class SplitPartContext extends SelectionAdapter {
	final ViewSplitPartNew view;

	SplitPartContext(final ViewSplitPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		// A click while a reload is running is ignored. The busy flag and the disabled controls
		// keep reloads from overlapping.
		if (ViewSplitPartNew.isBusy(this.view)) {
			return;
		}
		ViewSplitPartNew.setBusy(this.view, true);
		ViewSplitPartNew.getFilterCheckbox(this.view).setEnabled(false);
		ViewSplitPartNew.getExpandButton(this.view).setEnabled(false);
		try {
			this.view.progressService.busyCursorWhile(new SplitRefreshOperation(this));
		} catch (final InvocationTargetException ite) {
			// The operation's own failure arrives wrapped, so its cause is reported, not the
			// wrapper.
			ViewSplitPartNew.reportError(this.view, ite.getCause());
		} catch (final InterruptedException ie) {
			ViewSplitPartNew.reportError(this.view, ie);
		} finally {
			// The controls are re-enabled in finally, so a failure or an interrupt never leaves
			// them disabled or the view busy.
			ViewSplitPartNew.getFilterCheckbox(this.view).setEnabled(true);
			ViewSplitPartNew.getExpandButton(this.view).setEnabled(true);
			ViewSplitPartNew.setBusy(this.view, false);
		}
	}

	static ViewSplitPartNew getView(final SplitPartContext context) {
		return context.view;
	}
}
