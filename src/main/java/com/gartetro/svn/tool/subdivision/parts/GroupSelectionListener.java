package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * While sync is on, makes the group selected in the table the application's selection.
 */
class GroupSelectionListener implements ISelectionChangedListener {

	final EventDispatcher owner;

	GroupSelectionListener(EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// With sync off or no selection service, selections stay local. Only the first selected
		// element is passed on, and an empty selection passes null.
		if (owner.syncEnabled && owner.selectionService != null) {
			owner.selectionService.setSelection(owner.viewer.getStructuredSelection().getFirstElement());
		}
	}
}
