/*
 * Copies the L option button's selection into page.lOption and then refreshes the controls, so the
 * refresh runs after the stored flag has changed.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleLOptionListener extends
	SelectionAdapter {

/** reference to base page */
	final OutputOptionsPage page;

	ToggleLOptionListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                page.lOption = page.bLOption.
	                		getSelection();
	                page.refreshControls();
	                }}
