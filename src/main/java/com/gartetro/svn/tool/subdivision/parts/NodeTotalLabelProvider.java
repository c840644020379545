/*
 * Fills a table cell with the decimal text of a GroupNode's total, and clears the cell for any
 * other element, such as a plain EntryNode.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.GroupNode;

/**
 * Label provider showing a group node's total.
 */
class NodeTotalLabelProvider extends CellLabelProvider {
	final PathsPart owner;

	NodeTotalLabelProvider(final PathsPart owner) {
		this.owner = owner;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		if (element instanceof GroupNode) {
			final GroupNode group = (GroupNode) element;
			cell.setText(String.valueOf(group.getTotal()));
		} else {
			// Null also lands here, because instanceof is false for null.
			cell.setText("");
		}
	}
}
