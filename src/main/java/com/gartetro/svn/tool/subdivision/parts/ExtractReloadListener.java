package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener of the extract view's reload button: reloads the model with progress.
 */
class ExtractReloadListener extends SelectionAdapter {

	final ViewExtractPartNew owner;

	ExtractReloadListener(final ViewExtractPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// Progress and failure handling are left to reloadTree.
		owner.reloadTree();
	}
}
