package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Action column of the split tree: the target repository the node goes to, by its own mark or
 * by the mark of its nearest marked parent.
 */
class ActionLabelProvider extends CellLabelProvider {

	ActionLabelProvider(ImageRegistry imageRegistry) {
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		int target = 0;
		// Walks up from the node until a nonzero target is found, where 0 means unmarked. An
		// unmarked node under a parent marked 2 shows "2". A row that is not an EntryNode shows an
		// empty cell.
		for (EntryNode node = element instanceof EntryNode ? (EntryNode) element : null; node != null && target == 0; node = node.getParent()) {
			target = node.getTarget();
		}
		cell.setText(target == 0 ? "" : String.valueOf(target));
	}
}
