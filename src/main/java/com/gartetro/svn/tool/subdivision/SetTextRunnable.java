package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TaskResult;

class SetTextRunnable implements Runnable {
    /** reference to base page */
	final SourceSelectionPage page;
    private final TaskResult model;

    SetTextRunnable(SourceSelectionPage page, TaskResult model) {
    	this.page = page;
    	this.model = model;
    }

    public void run() {
        page.getSvnUrlText().setText((String) model.getValue());
    }
}
