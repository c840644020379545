/*
 * Passes the Q option button's selection to setOptionEnabled and then refreshes the output options
 * page, so the option is set before the refresh.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleOptionListener extends
	SelectionAdapter {

	/** reference to base page */
	final OutputOptionsPage page;

	ToggleOptionListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                page.setOptionEnabled(page.bQOption.getSelection());
	                page.refreshControls();
	            }
}
