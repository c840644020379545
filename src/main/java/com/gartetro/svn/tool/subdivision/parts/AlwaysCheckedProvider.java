/*
 * Supplies check states for the file list viewer: any String element, used as a single text row,
 * is shown unchecked, every other element is checked, and nothing is grayed.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ICheckStateProvider;

class AlwaysCheckedProvider implements ICheckStateProvider{
	final FileListPanel parent;
	
	AlwaysCheckedProvider(FileListPanel parent){
		this.parent = parent;
	}

	public boolean isGrayed(Object element) {
		return false;
	}

	public boolean isChecked(Object element) {
		if (element instanceof String)
			return false;
		return true;
	}
}
