package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Checks the project's paths again and refreshes the run page.
 */
class CheckButtonListener extends SelectionAdapter {
	/** reference to base page */
	final SubdivisionPage page;

	CheckButtonListener(SubdivisionPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Refreshes at once instead of waiting for the background task's next count change.
		page.updateDisplay();
	}
}
