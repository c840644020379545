package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import com.gartetro.svn.tool.model.GroupNode;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * 
 * <p><b>Class</b> CheckedItemsSaveListener<br>
 * Listener class for saving the checked groups of the view when it is disposed
 *
 */
class CheckedItemsSaveListener implements DisposeListener {
	final OutputPart parentPart;
	
	CheckedItemsSaveListener(OutputPart parentPart){
		this.parentPart = parentPart;
	}

	public void widgetDisposed(DisposeEvent event) {
		Object[] allChecked;
		int[] flags = Flags.get();
		
		allChecked = OutputPart.getViewer(parentPart).getCheckedElements();
		parentPart.checkedGroups = new GroupNode[allChecked.length];
		
		// with flags set, the first element is read before the bounds check
		for (int i = 0; (i == 0 && flags != null) || i < allChecked.length; i++)
		{
			if(allChecked[i] instanceof String){
				parentPart.checkedGroups = new GroupNode[0];
				return;
			}
			parentPart.checkedGroups[i] = ((CheckableItem) allChecked[i]).getGroup();
		}
	}
}
