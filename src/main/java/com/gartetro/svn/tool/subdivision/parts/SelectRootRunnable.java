package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ModelRoot;
import com.gartetro.svn.tool.model.SelectionEvent;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Marks every root-level node of the split view's model for target repository 1 or 2, as the
 * event says; then, in the UI thread, refreshes the tree and makes the part dirty.
 */
class SelectRootRunnable implements IRunnableWithProgress, Runnable {
	final ViewSplitPartNew view;

	private final SelectionEvent event;

	SelectRootRunnable(ViewSplitPartNew view, SelectionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		// Any event other than the repository-1 one marks for target 2.
		int target = this.event == SelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1 ? 1 : 2;
		ModelRoot root = this.view.svnToolService.getRoot();
		// With no loaded root nothing is marked, but the tree is still refreshed and the part
		// still turns dirty.
		if (root != null) {
			for (EntryNode node : root.getRoot().getChildren()) {
				node.setTarget(target);
			}
		}
		// This runs in the progress thread; syncExec hands the widget work to the UI thread and
		// waits until it is done.
		this.view.uiSync.syncExec(this);
	}

	@Override
	public void run() {
		ViewSplitPartNew.getTreeViewer(this.view).refresh();
		this.view.dirtyable.setDirty(true);
	}
}
