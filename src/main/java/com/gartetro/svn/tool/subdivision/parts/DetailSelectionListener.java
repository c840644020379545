/*
 * Forwards the first element of each changed selection to the owner's selection service, so the
 * service gets a single object rather than the selection itself.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class DetailSelectionListener implements ISelectionChangedListener {
	final ViewDeletePartNew owner;

	DetailSelectionListener(ViewDeletePartNew owner) {
		this.owner = owner;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();

		// An empty selection yields null here, which is passed on as is.
		owner.selectionService.setSelection(selection.getFirstElement());
	}
}
