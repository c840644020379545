/*
 * Labels cells for checkable items with the item's label as text, yellow behind highlighted items
 * and cyan behind flagged ones; other elements get empty text.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;

class ItemLabelProvider extends CellLabelProvider {
	final OutputPart owner;

	ItemLabelProvider(OutputPart owner) {
		super();
		this.owner = owner;
	}

	public void update(ViewerCell cell) {
		int[] guard = CallGuard.check();

		Object element = cell.getElement();
		if (element instanceof CheckableItem) {
			CheckableItem item = (CheckableItem) element;
			if (item.isHighlighted()) {
				cell.setBackground(ixtavio.ColorPalette.getColor(SWT.COLOR_YELLOW));
			}

			// Cyan is set after yellow, so an item that is both highlighted and flagged shows
			// cyan.
			if (item.isFlagged()) {
				cell.setBackground(ixtavio.ColorPalette.getColor(SWT.COLOR_CYAN));
			}

			cell.setText(item.getLabel() + "");
			// a guard value falls through to the empty text
			if (guard == null) {
				return;
			}
		}
		cell.setText("");
	}
}
