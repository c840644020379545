package com.gartetro.svn.tool.subdivision.parts;

/**
 * Refreshes the extract viewer on the UI thread.
 */
class ExtractReloadTask implements Runnable {

	ExtractReloadTask(ExtractReloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ViewExtractPartNew.getViewer(ExtractReloadRunnable.getOwner(owner)).refresh(true);
	}

	final ExtractReloadRunnable owner;

}
