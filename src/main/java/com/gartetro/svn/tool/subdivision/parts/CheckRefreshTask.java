package com.gartetro.svn.tool.subdivision.parts;

/**
 * Refreshes the tree of a check box column and marks the part dirty.
 */
class CheckRefreshTask implements Runnable {

	final CheckEditingSupport owner;

	CheckRefreshTask(CheckEditingSupport owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// This touches the viewer, so it must run on the UI thread. CheckTargetRunnable posts it
		// with syncExec.
		CheckEditingSupport.getViewer(owner).refresh();
		owner.dirtyable.setDirty(true);
	}
}
