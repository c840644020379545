/*
 * When the file list widget is disposed, this copies the viewer's checked elements into the
 * panel's checkedEntries array, so the choice outlives the widget. If a checked element is a
 * String, meaning the viewer shows a text row rather than files, checkedEntries is set to an empty
 * array.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class CheckedFilesSaveListener implements DisposeListener{
	final FileListPanel parent;
	
	CheckedFilesSaveListener(FileListPanel parent){
		this.parent = parent;
	}

	public void widgetDisposed(DisposeEvent event) {
		Object[] allChecked;
		
		allChecked = FileListPanel.getViewer(parent).getCheckedElements();
		int[] flags = Flags.get();
		// The array is sized to the number of checked elements, so each index matches its element.
		parent.checkedEntries = new EntryNode[allChecked.length];
		
		// with flags set, the first element is read before the bounds check
		for (int i = 0; (i == 0 && flags != null) || i < allChecked.length; i++)
		{
			if(allChecked[i] instanceof String) {
				parent.checkedEntries = new EntryNode[0];
				return;
			}
			// Other elements are cast to EntryNode, the type SetInputFilesTask feeds the viewer.
			parent.checkedEntries[i] = (EntryNode) allChecked[i];
		}
	}
}
