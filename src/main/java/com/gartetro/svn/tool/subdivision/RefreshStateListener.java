/*
 * On a button selection, re-runs the output options page's refreshControls so the controls reflect
 * the new widget state; it changes no fields itself.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshStateListener extends
	SelectionAdapter {

	/** reference to base page */
	final OutputOptionsPage page;

	RefreshStateListener (OutputOptionsPage page) {super(); this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                page.refreshControls();
	            }

}
