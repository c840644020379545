/*
 * Selection handler that checks every element of the FileListPanel viewer at once; unlike
 * CheckAvailableItemsListener, it does no fixed-item test itself.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectAllOptionsListener extends SelectionAdapter {

	final FileListPanel owner;

	SelectAllOptionsListener(final FileListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.getViewer().setAllChecked(true);
	}

}
