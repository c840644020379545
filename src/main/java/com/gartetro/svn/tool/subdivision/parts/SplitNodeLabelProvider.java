package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.GroupNode;

/**
 * Label provider showing either a group node's name or its formatted path,
 * depending on the owner's toggle state.
 */
class SplitNodeLabelProvider extends CellLabelProvider {
	final PathsPart owner;

	SplitNodeLabelProvider(final PathsPart owner) {
		this.owner = owner;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		if (element instanceof GroupNode) {
			final GroupNode group = (GroupNode) element;
			if (PathsPart.getToggle(this.owner).getSelection()) {
				cell.setText(group.getName());
			} else {
				cell.setText(group.formatPath(PathsPart.getRoot(this.owner), true));
			}
		} else if (element instanceof String) {
			// plain string elements are shown as they are
			cell.setText((String) element);
		} else {
			cell.setText("");
		}
	}
}
