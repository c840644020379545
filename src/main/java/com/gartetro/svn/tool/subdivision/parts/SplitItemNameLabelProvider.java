package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.EntryNode;

/**
 * Label provider showing either an entry's name or its formatted path,
 * depending on the toggle state.
 */
class SplitItemNameLabelProvider extends CellLabelProvider {
	final DateColumnHost owner;

	SplitItemNameLabelProvider(final DateColumnHost owner) {
		this.owner = owner;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		if (element instanceof EntryNode) {
			final EntryNode file = (EntryNode) element;
			if (DateColumnHost.getToggle(this.owner).getSelection()) {
				cell.setText(file.getName());
			} else {
				cell.setText(file.formatPath(DateColumnHost.getRoot(this.owner), true));
			}
		} else if (element instanceof String) {
			// plain string elements are shown as they are
			cell.setText((String) element);
		} else {
			cell.setText("");
		}
	}
}
