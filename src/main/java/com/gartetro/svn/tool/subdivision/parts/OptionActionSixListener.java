/*
 * Selection handler that delegates to the owner FileListPanel's runOptionAction; it carries no
 * logic of its own and ignores the event.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OptionActionSixListener extends SelectionAdapter {

	final FileListPanel owner;

	OptionActionSixListener(final FileListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		owner.runOptionAction();
	}

}
