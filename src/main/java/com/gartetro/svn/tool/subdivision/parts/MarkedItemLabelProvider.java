/*
 * Labels cells for checkable items by their flag: highlighted items get yellow, flagged items get
 * a fixed status text over cyan, and other elements get empty text.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;

class MarkedItemLabelProvider extends CellLabelProvider {
	final OutputPart owner;

	private static final String statusText;

	static {
		// Builds the status text once at class load, XOR-ing each character with 98 combined with
		// a value chosen by its position modulo 7, then interning the result.
		char[] array = ("").toCharArray();
		int length = array.length;
		int key = 98;
		int index = 0;
		while (index < length) {
			array[index] = (char) (array[index] ^ (key ^ (0 == index % 7 ? 13 : 1 == index % 7 ? 10 : 2 == index % 7 ? 36 : 3 == index % 7 ? 100 : 4 == index % 7 ? 11 : 5 == index % 7 ? 26 : 5)));
			index++;
		}
		statusText = new String(array).intern();
	}

	MarkedItemLabelProvider(OutputPart owner) {
		super();
		this.owner = owner;
	}

	public void update(ViewerCell cell) {
		int[] guard = CallGuard.check();

		Object element = cell.getElement();
		if (element instanceof CheckableItem) {
			CheckableItem item = (CheckableItem) element;
			boolean flagged = item.isFlagged();
			if (item.isHighlighted()) {
				cell.setBackground(ixtavio.ColorPalette.getColor(SWT.COLOR_YELLOW));
			}

			// Unflagged items return before any text is set, so the cell keeps its current text.
			if (!flagged) {
				return;
			}
			cell.setText(statusText);
			cell.setBackground(ixtavio.ColorPalette.getColor(SWT.COLOR_CYAN));
			// a guard value falls through to the empty text
			if (guard == null) {
				return;
			}
		}
		cell.setText("");
	}
}
