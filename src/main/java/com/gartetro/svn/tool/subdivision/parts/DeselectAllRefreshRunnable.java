/*
 * Refreshes the owner's tree after a deselect-all command, first marking the part dirty when the
 * model reports changes; any other command does nothing.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SelectionCommand;

class DeselectAllRefreshRunnable implements Runnable {
	final ViewDeletePartNew owner;
	private final SelectionCommand action;

	DeselectAllRefreshRunnable(ViewDeletePartNew owner, SelectionCommand action) {
		this.owner = owner;
		this.action = action;
	}

	public void run() {
		if (action == SelectionCommand.DESELECT_ALL_USER_SELECTIONS) {
			if (owner.model.isModified()) {
				owner.dirtyable.setDirty(true);
			}
			owner.treeViewer.refresh();
		}
	}
}
