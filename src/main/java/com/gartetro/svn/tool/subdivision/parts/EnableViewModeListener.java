/*
 * Selection handler that switches the owner back to view mode. It disables the view button and
 * enables the edit button, so only edit mode can be picked next.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EnableViewModeListener extends SelectionAdapter {

	final ToggleModePart owner;

	EnableViewModeListener(final ToggleModePart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewButton().setEnabled(false);
		owner.getEditButton().setEnabled(true);
		owner.setEditMode(false);
	}

}
