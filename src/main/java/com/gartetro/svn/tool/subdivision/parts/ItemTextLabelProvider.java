/*
 * Puts a GroupNode's text into its cell and blanks the cell for any other element, so no leftover
 * text from an earlier element stays in it.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.GroupNode;

/**
 * Label provider showing the text of a group node.
 */
class ItemTextLabelProvider extends CellLabelProvider {

	final EventDispatcher owner;

	ItemTextLabelProvider(EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof GroupNode) {
			GroupNode group = (GroupNode) element;
			cell.setText(group.getText());
			return;
		}
		cell.setText("");
	}

}
