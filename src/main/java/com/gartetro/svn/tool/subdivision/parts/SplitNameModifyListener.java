package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Modify listener that flags the view whenever the text changes.
 */
class SplitNameModifyListener implements ModifyListener {
	final ViewSplitPartNew owner;

	SplitNameModifyListener(final ViewSplitPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void modifyText(final ModifyEvent event) {
		ViewSplitPartNew.highlightFilter(this.owner, true);
	}
}
