package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Sets the target of a node ticked or unticked in a check box column, then refreshes the tree on
 * the UI thread (see {@link CheckRefreshTask}).
 */
class CheckTargetRunnable implements IRunnableWithProgress {

	final CheckEditingSupport owner;

	private final EntryNode node;

	private final int target;

	CheckTargetRunnable(CheckEditingSupport owner, EntryNode node, int target) {
		this.owner = owner;
		this.node = node;
		this.target = target;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		// busyCursorWhile runs this off the UI thread, so only the model is changed here.
		node.setTarget(target);
		// syncExec waits for the refresh, so the busy cursor lasts until the tree shows the new
		// mark.
		owner.uiSync.syncExec(new CheckRefreshTask(owner));
	}
}
