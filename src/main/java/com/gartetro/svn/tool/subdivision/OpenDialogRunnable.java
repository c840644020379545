/*
 * Defers opening a prepared MessageDialog: the dialog shows only when run() is called, which lets
 * the caller choose the thread that runs it.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.MessageDialog;

class OpenDialogRunnable implements Runnable {
	/** reference to base page */
	final SourceSelectionPage page;

	private final MessageDialog dialog;

	OpenDialogRunnable(SourceSelectionPage page,MessageDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

    public void run() {
    dialog.open();
  }
}
