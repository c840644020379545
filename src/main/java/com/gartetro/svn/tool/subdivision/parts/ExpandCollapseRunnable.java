/*
 * Runnable that reads the request's expand flag and calls either expandToLevel or collapseToLevel
 * on the split view's tree viewer. It passes the request's node with ALL_LEVELS, so every
 * descendant opens or closes along with it.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import org.eclipse.jface.viewers.AbstractTreeViewer;

/**
 * Expands or collapses the requested node of the split tree with all its levels.
 */
class ExpandCollapseRunnable implements Runnable {
	final ViewSplitPartNew view;
	private final ExpandOrCollapseNodeRequestNew request;

	ExpandCollapseRunnable(ViewSplitPartNew view, ExpandOrCollapseNodeRequestNew request) {
		this.view = view;
		this.request = request;
	}

	@Override
	public void run() {
		if (request.isExpand()) {
			ViewSplitPartNew.getTreeViewer(view).expandToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
		} else {
			ViewSplitPartNew.getTreeViewer(view).collapseToLevel(request.getNode(), AbstractTreeViewer.ALL_LEVELS);
		}
	}
}
