package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;

import org.eclipse.jface.viewers.ICheckStateProvider;

/**
 * 
 * <p><b>Class</b> CheckStateProvider<br>
 * Provider for code to check the right checkbox in the output view
 *
 */
class CheckStateProvider implements ICheckStateProvider{
	final OutputPart parentPart;
	
	CheckStateProvider(OutputPart parentPart) {
		this.parentPart = parentPart;
	}
	
	public boolean isGrayed(Object element) {
		return false;
	}

	public boolean isChecked(Object element) {
		if (element instanceof String){
			return false;
		}
		
		// if the element is unlocked, return true (checked)
		if (element instanceof CheckableItem)
			return !(((CheckableItem) element).isLocked());	
		return false;
	}
}
