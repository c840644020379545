/*
 * Copies the XDelta option button's selection into page.xOption and refreshes the controls
 * afterwards, in the same way as the W and L option handlers.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleXOptionListener extends
	SelectionAdapter {
/** reference to base page */
	final OutputOptionsPage page;

	ToggleXOptionListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                page.xOption = page.bXDeltaOption.getSelection();
	                page.refreshControls();
	            }

	}
