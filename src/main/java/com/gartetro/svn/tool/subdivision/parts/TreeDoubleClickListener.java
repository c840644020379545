package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Expands a collapsed node of the split tree on double click, and collapses an expanded one.
 */
class TreeDoubleClickListener implements IDoubleClickListener {
	final ViewSplitPartNew view;

	TreeDoubleClickListener(final ViewSplitPartNew view) {
		this.view = view;
	}

	@Override
	public void doubleClick(final DoubleClickEvent event) {
		// Only the first selected element is toggled. An empty selection gives null and the click
		// does nothing.
		final Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (element != null) {
			final TreeViewer viewer = ViewSplitPartNew.getTreeViewer(this.view);
			viewer.setExpandedState(element, !viewer.getExpandedState(element));
		}
	}
}
