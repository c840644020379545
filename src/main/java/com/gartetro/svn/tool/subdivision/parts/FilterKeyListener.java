package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Runs the search of the split view when Enter is pressed in its search text.
 */
class FilterKeyListener extends KeyAdapter {
	final ViewSplitPartNew view;

	FilterKeyListener(final ViewSplitPartNew view) {
		this.view = view;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		// Both the main Enter key and the keypad Enter start the search.
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			ViewSplitPartNew.runFilter(this.view);
		}
	}
}
