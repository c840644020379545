package com.gartetro.svn.tool.subdivision.parts;

/**
 * Shows the result of a search in the file search panel, unless the panel is disposed or a later
 * search was started.
 */
class FileSearchTask implements Runnable {

	final FileListPanel panel;

	private final int search;

	private final Runnable task;

	FileSearchTask(FileListPanel panel, int search, Runnable task) {
		this.panel = panel;
		this.search = search;
		this.task = task;
	}

	@Override
	public void run() {
		// Skips the update if the panel was disposed meanwhile or a later search has started
		// since.
		if (!panel.isDisposed() && search == FileListPanel.getSearches(panel)) {
			task.run();
		}
	}
}
