/*
 * Reports check state for table elements: nothing is ever grayed, and every element except a
 * String, null included, counts as checked.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ICheckStateProvider;

class TableCheckStateProvider implements ICheckStateProvider {
	final DetailsOwner owner;

	TableCheckStateProvider(DetailsOwner owner) {
		this.owner = owner;
	}

	public boolean isGrayed(Object element) {
		return false;
	}

	public boolean isChecked(Object element) {
		return element instanceof String ? false : true;
	}
}
