package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Makes the item selected in the details table the current node and updates the buttons.
 */
class CurrentItemSelectionListener implements ISelectionChangedListener {

	final ViewDetailsPartNew owner;

	CurrentItemSelectionListener(ViewDetailsPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		Object row = owner.viewer.getStructuredSelection().getFirstElement();
		// Only the first selected row counts. An empty selection or a row that is not an EntryNode
		// clears the current node before the buttons are updated.
		owner.getDetailsModel().current = row instanceof EntryNode ? (EntryNode) row : null;
		owner.updateButtons();
	}
}
