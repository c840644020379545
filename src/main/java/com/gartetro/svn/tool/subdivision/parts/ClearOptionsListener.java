/*
 * Selection handler that unchecks all elements in the FileListPanel viewer with one
 * setAllChecked(false) call, without running any option action.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearOptionsListener extends SelectionAdapter {

	final FileListPanel owner;

	ClearOptionsListener(final FileListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewer().setAllChecked(false);
	}

}
