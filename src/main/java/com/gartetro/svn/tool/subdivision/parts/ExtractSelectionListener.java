/*
 * Passes the first element of each new selection in the extract viewer to the owner's selection
 * service, so other parts can follow what is selected there.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Forwards the first selected element to the selection service.
 */
class ExtractSelectionListener implements ISelectionChangedListener {

	ExtractSelectionListener(ViewExtractPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The cast expects a structured selection and throws ClassCastException for any other
		// kind; an empty selection publishes null.
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		owner.selectionService.setSelection(selection.getFirstElement());
	}

	final ViewExtractPartNew owner;

}
