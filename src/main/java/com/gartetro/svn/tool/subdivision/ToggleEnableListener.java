/*
 * Mirrors the enable check box into page.enabled and sets whether the W and XDelta option buttons
 * can be used, then refreshes the page.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleEnableListener extends
	SelectionAdapter {

/** reference to base page */
	final OutputOptionsPage page;

	ToggleEnableListener (OutputOptionsPage page) {super(); this.page=page;}

	public void widgetSelected(SelectionEvent e) {
		String state = OptionsHelper.getState();
		page.enabled = page.bXDeltaEnable.getSelection();

		if (page.enabled) {
			page.bWOption.setEnabled(true);
			page.bXDeltaOption.setEnabled(true);
			// With the box checked but no state from OptionsHelper, both buttons end up disabled,
			// the same as when the box is unchecked.
			if (state == null) {
				page.bWOption.setEnabled(false);
				page.bXDeltaOption.setEnabled(false);
			}
		} else {
			page.bWOption.setEnabled(false);
			page.bXDeltaOption.setEnabled(false);
		}
		page.refreshControls();
	}

}
