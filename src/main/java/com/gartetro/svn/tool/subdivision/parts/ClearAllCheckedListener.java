/*
 * Selection handler that removes the check mark from every element of the OutputPart viewer in one
 * setAllChecked(false) call.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearAllCheckedListener extends SelectionAdapter {

	final OutputPart owner;

	ClearAllCheckedListener(final OutputPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewer().setAllChecked(false);
	}

}
