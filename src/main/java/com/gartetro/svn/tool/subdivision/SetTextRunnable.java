/*
 * Writes a task result's value into the source page's SVN URL field when run; the value is cast to
 * String, so a non-String value throws ClassCastException.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TaskResult;

class SetTextRunnable implements Runnable {
    /** reference to base page */
	final SourceSelectionPage page;
    private final TaskResult result;

    SetTextRunnable(SourceSelectionPage page, TaskResult result) {
    	this.page = page;
    	this.result = result;
    }

    public void run() {
        page.getSvnUrlText().setText((String) result.getValue());
    }
}
