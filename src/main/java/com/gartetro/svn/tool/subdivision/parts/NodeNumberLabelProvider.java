/*
 * Shows an EntryNode's number as decimal text, built by concatenating with an empty string, and
 * blanks the cell for any other element.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.EntryNode;

class NodeNumberLabelProvider extends CellLabelProvider {

	final DateColumnHost owner;

	NodeNumberLabelProvider(DateColumnHost owner) {
		this.owner = owner;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof EntryNode) {
			EntryNode entry = (EntryNode) element;
			cell.setText("" + entry.getNumber());
			return;
		}
		cell.setText("");
	}

}
