package com.gartetro.svn.tool.subdivision;

/**
 * Marks the part of the current mode as changed after a load.
 */
class DirtyTask implements Runnable {

	final SubdivisionController controller;

	DirtyTask(SubdivisionController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.markDirty();
	}
}
