/*
 * Shows the runtime simple class name of a GroupNode or EntryNode element, so a subclass shows its
 * own name rather than the base type's.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.GroupNode;

public class TypeNameLabelProvider extends CellLabelProvider {

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof GroupNode) {
			GroupNode group = (GroupNode) element;
			cell.setText(group.getClass().getSimpleName());
			return;
		}
		// An element that is neither type gets no setText call, so the cell keeps whatever text it
		// already had.
		if (element instanceof EntryNode) {
			EntryNode entry = (EntryNode) element;
			cell.setText(entry.getClass().getSimpleName());
			return;
		}
	}

}
