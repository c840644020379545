/*
 * Submits the file list panel after every text change, so the list follows the input while it is
 * typed.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * 
 * <p><b>Class</b> TextModifyListener<br>
 * Listener class for modify the input
 *
 */
class TextModifyListener implements ModifyListener{
	final FileListPanel parent;
	
	TextModifyListener(FileListPanel parent){
		this.parent = parent;
	}

	
	public void modifyText(ModifyEvent event) {
		FileListPanel.submit(parent);
	}
}
