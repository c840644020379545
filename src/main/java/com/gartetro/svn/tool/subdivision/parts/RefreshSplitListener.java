/*
 * Selection handler that re-runs the split view's filtering through the static
 * ViewSplitPartNew.runFilter, passing in the view it was built with.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSplitListener extends SelectionAdapter {

	final ViewSplitPartNew view;

	RefreshSplitListener(final ViewSplitPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		ViewSplitPartNew.runFilter(view);
	}

}
