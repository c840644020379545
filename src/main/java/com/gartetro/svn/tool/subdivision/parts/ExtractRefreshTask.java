package com.gartetro.svn.tool.subdivision.parts;

/**
 * Marks the part dirty when the model changed and refreshes the viewer.
 */
class ExtractRefreshTask implements Runnable {

	ExtractRefreshTask(ViewExtractPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (ViewExtractPartNew.getModel(owner).refresh()) {
			owner.dirtyable.setDirty(true);
		}
		ViewExtractPartNew.getViewer(owner).refresh();
	}

	final ViewExtractPartNew owner;

}
