/*
 * Stores whether the W option button is selected in page.wOption, then calls refreshControls so
 * the controls are re-evaluated after the new value is in place.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleWOptionListener extends
	SelectionAdapter {

/** reference to base page */
	final OutputOptionsPage page;

	ToggleWOptionListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                page.wOption = page.bWOption.
	                		getSelection();
	                page.refreshControls();
	                }}
