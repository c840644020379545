package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the operation of the run page.
 */
class RunButtonListener extends SelectionAdapter {
	/** reference to base page */
	final SubdivisionPage page;

	RunButtonListener(SubdivisionPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Runs on every click; the page decides what the operation does.
		page.runOperation();
	}
}
