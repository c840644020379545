/*
 * Passes the first element of each changed selection to the owner's selection service; the cast
 * requires a structured selection, and an empty one passes null.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class PartSelectionListener implements ISelectionChangedListener {
	final ViewDeletePartNew owner;

	PartSelectionListener(ViewDeletePartNew owner) {
		this.owner = owner;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		owner.selectionService.setSelection(selection.getFirstElement());
	}
}
