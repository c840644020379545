package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ModelRoot;

/**
 * Removes every mark of the split view's model; when one was removed the part becomes dirty. The
 * tree is refreshed.
 */
class DeselectAllRunnable implements Runnable {
	final ViewSplitPartNew view;

	DeselectAllRunnable(ViewSplitPartNew view) {
		this.view = view;
	}

	@Override
	public void run() {
		ModelRoot root = this.view.svnToolService.getRoot();
		// clearTargets answers whether any mark was removed, and only then does the part become
		// dirty. With no root nothing is cleared, but the tree is still refreshed.
		if (root != null && root.clearTargets()) {
			this.view.dirtyable.setDirty(true);
		}
		ViewSplitPartNew.getTreeViewer(this.view).refresh();
	}
}
