/*
 * Refreshes the split view's tree viewer as the UI-thread step of the refresh operation, after the
 * reload.
 */
package com.gartetro.svn.tool.subdivision.parts;

/**
 * UI task for refreshing the tree viewer.
 */
class SplitRefreshTask implements Runnable {
	final SplitRefreshOperation operation;

	SplitRefreshTask(final SplitRefreshOperation operation) {
		this.operation = operation;
	}

	@Override
	public void run() {
		// Passing true also updates the labels of existing elements.
		ViewSplitPartNew.getTreeViewer(SplitPartContext.getView(this.operation.context)).refresh(true);
	}
}
