package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Text change listener that marks the extract view as modified.
 */
class ExtractTextChangeListener implements ModifyListener {

	ExtractTextChangeListener(ViewExtractPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		ViewExtractPartNew.setModified(owner, true);
	}

	final ViewExtractPartNew owner;

}
