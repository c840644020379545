/*
 * Runnable for the SWT UI thread, since it opens a dialog with an empty title and the event's
 * message.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ConfirmNotifyEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Shows the engine's confirm notification on the controller's shell.
 */
class ConfirmTask implements Runnable {

	final SubdivisionController controller;

	private final ConfirmNotifyEvent event;

	ConfirmTask(SubdivisionController controller, ConfirmNotifyEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public void run() {
		// The user's answer is returned here but not used.
		MessageDialog.openConfirm(controller.shell, "", event.getMessage());
	}
}
