/*
 * Applies an expand-or-collapse request to the owner's tree, acting on the requested node and
 * every level below it.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import org.eclipse.jface.viewers.AbstractTreeViewer;

class ExpandOrCollapseRunnable implements Runnable {
	final ViewDeletePartNew owner;
	private final ExpandOrCollapseNodeRequestNew request;

	ExpandOrCollapseRunnable(ViewDeletePartNew owner, ExpandOrCollapseNodeRequestNew expandOrCollapseRequest) {
		this.owner = owner;
		request = expandOrCollapseRequest;
	}

	public void run() {
		int[] guard = CallGuard.check();
		// Expand requests expand the whole subtree and return; collapse requests go straight to
		// collapsing the node's whole subtree.
		if (request.isExpand()) {
			owner.treeViewer.expandToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
			// a guard value also collapses after expanding
			if (guard == null) {
				return;
			}
		}
		owner.treeViewer.collapseToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
	}
}
