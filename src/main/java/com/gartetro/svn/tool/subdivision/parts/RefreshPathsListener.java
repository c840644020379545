package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the list of the paths panel when its toggle shows names instead of paths or back.
 */
class RefreshPathsListener extends SelectionAdapter {

	final PathsPart owner;

	RefreshPathsListener(final PathsPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The refresh relabels every row without new input, picking up the toggle's new state.
		owner.getViewer().refresh();
	}
}
