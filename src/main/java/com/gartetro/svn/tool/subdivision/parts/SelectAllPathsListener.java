/*
 * Selection handler that checks every element of the PathsPart viewer in one setAllChecked(true)
 * call, without running any path action.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectAllPathsListener extends SelectionAdapter {

	final PathsPart owner;

	SelectAllPathsListener(final PathsPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewer().setAllChecked(true);
	}

}
