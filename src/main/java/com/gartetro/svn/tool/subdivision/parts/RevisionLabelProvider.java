package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Revision column of the split tree: the last revision that changed the node or anything below it.
 */
class RevisionLabelProvider extends CellLabelProvider {

	RevisionLabelProvider(ImageRegistry imageRegistry) {
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		// A negative revision shows as an empty cell, and so does any row that is not a node.
		if (element instanceof EntryNode && ((EntryNode) element).getRevision() >= 0) {
			cell.setText(String.valueOf(((EntryNode) element).getRevision()));
		} else {
			cell.setText("");
		}
	}
}
