/*
 * Shows a GroupNode's count as text and blanks the cell for any other element, so a cell never
 * keeps text left from an earlier element.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.GroupNode;

class GroupCountLabelProvider extends CellLabelProvider {

	final EventDispatcher owner;

	GroupCountLabelProvider(EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof GroupNode) {
			GroupNode group = (GroupNode) element;
			// Concatenating with an empty string converts the count to its decimal text.
			cell.setText("" + group.getCount());
			return;
		}
		cell.setText("");
	}

}
