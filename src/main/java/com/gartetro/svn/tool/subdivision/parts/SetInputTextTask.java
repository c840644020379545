package com.gartetro.svn.tool.subdivision.parts;

/**
 * 
 * <p><b>Class</b> SetInputTextTask<br>
 * Set the input viewer to get a text
 *
 */
class SetInputTextTask implements Runnable {
	final FileListPanel parent;
	
	private final String text;
	
	/**
	 * Creates a task to set the given text as the viewer's input.
	 */
	SetInputTextTask(FileListPanel parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void run() {
		FileListPanel.getViewer(parent).setInput(text);
	}
}
