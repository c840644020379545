package com.gartetro.svn.tool.subdivision.parts;

/**
 * Refreshes the delete view's viewer on the UI thread.
 */
class DeletePartRefreshTask implements Runnable {

	@Override
	public void run() {
		ViewDeletePartNew.getViewer(DeletePartHost.getPart(DeletePartRunnable.getOwner(owner))).refresh(true);
	}

	DeletePartRefreshTask(DeletePartRunnable owner) {
		this.owner = owner;
	}

	final DeletePartRunnable owner;

}
