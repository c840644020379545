/*
 * Selection handler that calls runPathAction on its PathsPart owner and uses nothing from the
 * event, so all behaviour lives in the owner.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PathActionThreeListener extends SelectionAdapter {

	final PathsPart owner;

	PathActionThreeListener(final PathsPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.runPathAction();
	}

}
