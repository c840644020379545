/*
 * Watches check-box changes in the output view and unchecks any locked CheckableItem the user
 * tries to check, so only unlocked items can end up checked.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;

class CheckStateListener implements ICheckStateListener{
	final OutputPart parentPart;
	
	CheckStateListener(OutputPart parentPart){
		this.parentPart = parentPart;
	}

	public void checkStateChanged(CheckStateChangedEvent event) {
		if (event.getChecked()){
			Object element = event.getElement();
			if (element instanceof CheckableItem){
				if (((CheckableItem) element).isLocked()){
					// Unchecking is left untouched, and elements that are not CheckableItem are
					// never reverted.
					OutputPart.getViewer(parentPart).setChecked(element, false);
				}
			}
		}
	}
}
