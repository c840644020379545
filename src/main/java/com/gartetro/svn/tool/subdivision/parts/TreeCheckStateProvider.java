/*
 * Reports check state for the selection tree: no element is ever grayed, and any element that is
 * not a String counts as checked.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ICheckStateProvider;

class TreeCheckStateProvider implements ICheckStateProvider {
	final SelectionViewPart owner;

	TreeCheckStateProvider(SelectionViewPart owner) {
		this.owner = owner;
	}

	public boolean isGrayed(Object element) {
		return false;
	}

	public boolean isChecked(Object element) {
		return element instanceof String ? false : true;
	}
}
