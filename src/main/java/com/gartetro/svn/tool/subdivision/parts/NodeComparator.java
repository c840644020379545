package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Orders the nodes of the split tree as the model does: directories before files, then by name.
 */
class NodeComparator extends ViewerComparator {
	private final com.gartetro.svn.tool.model.NodeComparator nodeOrder = new com.gartetro.svn.tool.model.NodeComparator();

	NodeComparator(final ViewSplitPartNew view) {
	}

	@Override
	public int compare(final Viewer viewer, final Object e1, final Object e2) {
		if (e1 instanceof EntryNode && e2 instanceof EntryNode) {
			return this.nodeOrder.compare((EntryNode) e1, (EntryNode) e2);
		}
		// Mixed pairs, or pairs without nodes, fall back to the ViewerComparator ordering by
		// category and label text.
		return super.compare(viewer, e1, e2);
	}
}
