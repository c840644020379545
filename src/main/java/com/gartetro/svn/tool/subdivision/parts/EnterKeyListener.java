/*
 * Treats the Return key as a request to submit the file list panel.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class EnterKeyListener implements TraverseListener{
	final FileListPanel parent;
	
	EnterKeyListener(FileListPanel parent){
		this.parent = parent;
	}

	public void keyTraversed(TraverseEvent event) {
		if(event.keyCode == SWT.CR){
			FileListPanel.submit(parent);
			// Clearing doit stops the default traversal that Return would otherwise trigger.
			event.doit = false;
		}
	}
}
