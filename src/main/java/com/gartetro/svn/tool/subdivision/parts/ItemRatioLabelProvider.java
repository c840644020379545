/*
 * Fills a table cell with an EntryNode's ratio as plain text, and clears the cell for any other
 * element.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.EntryNode;

/**
 * Label provider showing an entry's ratio.
 */
class ItemRatioLabelProvider extends CellLabelProvider {
	final DateColumnHost owner;

	ItemRatioLabelProvider(final DateColumnHost owner) {
		this.owner = owner;
	}

	@Override
	public void update(final ViewerCell cell) {
		final Object element = cell.getElement();
		if (element instanceof EntryNode) {
			final EntryNode file = (EntryNode) element;
			// String.valueOf prints the raw value with no rounding, padding or percent sign.
			cell.setText(String.valueOf(file.getRatio()));
		} else {
			// Null and non-EntryNode elements get an empty string rather than leaving the previous
			// text.
			cell.setText("");
		}
	}
}
