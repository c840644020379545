/*
 * Fills a table cell with the decimal text of an EntryNode's count, and clears the cell for any
 * other element.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.EntryNode;

/**
 * Label provider showing an entry's count.
 */
class ItemCountLabelProvider extends CellLabelProvider {
	final FileListPanel owner;

	ItemCountLabelProvider(final FileListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		// A null element also fails this check and gets an empty string, so a reused cell does not
		// keep text from another row.
		if (element instanceof EntryNode) {
			final EntryNode file = (EntryNode) element;
			cell.setText(String.valueOf(file.getCount()));
		} else {
			cell.setText("");
		}
	}
}
