package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Selection listener that forwards the first selected element to the
 * selection service.
 */
class SplitSelectionListener implements ISelectionChangedListener {
	final ViewSplitPartNew owner;

	SplitSelectionListener(final ViewSplitPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		final IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		// Propagate selection
		this.owner.selectionService.setSelection(sel.getFirstElement());
	}
}
