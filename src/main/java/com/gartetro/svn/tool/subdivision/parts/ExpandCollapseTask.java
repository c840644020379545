/*
 * Expands or collapses the request's node in the extract viewer together with every level below
 * it. As a Runnable it can be handed to the UI thread, where viewer calls must run.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import org.eclipse.jface.viewers.AbstractTreeViewer;

class ExpandCollapseTask implements Runnable {

	ExpandCollapseTask(ViewExtractPartNew owner, ExpandOrCollapseNodeRequestNew request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		// ALL_LEVELS makes the whole subtree open or close, not just the node's direct children.
		if (request.isExpand()) {
			ViewExtractPartNew.getViewer(owner).expandToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
		} else {
			ViewExtractPartNew.getViewer(owner).collapseToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
		}
	}

	private final ExpandOrCollapseNodeRequestNew request;
	final ViewExtractPartNew owner;

}
