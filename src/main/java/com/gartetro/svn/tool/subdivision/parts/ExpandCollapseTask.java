package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;

class ExpandCollapseTask implements Runnable {

	ExpandCollapseTask(ViewExtractPartNew owner, ExpandOrCollapseNodeRequestNew request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		if (request.isExpand()) {
			ViewExtractPartNew.getViewer(owner).expandToLevel(request.getNode(), -1);
		} else {
			ViewExtractPartNew.getViewer(owner).collapseToLevel(request.getNode(), -1);
		}
	}

	private final ExpandOrCollapseNodeRequestNew request;
	final ViewExtractPartNew owner;

}
