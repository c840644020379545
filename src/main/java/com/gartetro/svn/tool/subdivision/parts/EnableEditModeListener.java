/*
 * Selection handler that switches the owner to edit mode. It disables the edit button and enables
 * the view button, so only the other mode stays selectable.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EnableEditModeListener extends SelectionAdapter {

	final ToggleModePart owner;

	EnableEditModeListener(final ToggleModePart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewButton().setEnabled(true);
		owner.getEditButton().setEnabled(false);
		owner.setEditMode(true);
	}

}
