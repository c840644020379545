package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

/**
 * 
 * <p><b>Class</b> SetInputFilesTask<br>
 * Set the input viewer to get the input files
 *
 */
class SetInputFilesTask implements Runnable {
	final FileListPanel parent;
	
	private final EntryNode[] files;

	/**
	 * Creates a task to set the viewer's set of elements to the files specified.
	 */
	SetInputFilesTask(FileListPanel parent, EntryNode[] files) {
		this.parent = parent;
		this.files = files;
	}

	@Override
	public void run() {
		FileListPanel.getViewer(parent).setInput(files);
	}
}
