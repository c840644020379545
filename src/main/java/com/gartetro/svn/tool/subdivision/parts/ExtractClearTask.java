package com.gartetro.svn.tool.subdivision.parts;

/**
 * Refreshes the extract viewer on the UI thread after clearing.
 */
class ExtractClearTask implements Runnable {

	@Override
	public void run() {
		ViewExtractPartNew.getViewer(ExtractPartHost.getPart(ExtractClearRunnable.getOwner(owner))).refresh(true);
	}

	ExtractClearTask(ExtractClearRunnable runnable) {
		this.owner = runnable;
	}

	final ExtractClearRunnable owner;

}
