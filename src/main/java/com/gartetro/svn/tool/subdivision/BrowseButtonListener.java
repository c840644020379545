package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the options dialog of the run page.
 */
class BrowseButtonListener extends SelectionAdapter {
	/** reference to base page */
	final SubdivisionPage page;

	BrowseButtonListener(SubdivisionPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		SubdivisionPage.callOpenDialog(page);
	}
}
