/*
 * Runnable for the SWT UI thread, since it opens a blocking error dialog with an empty title and
 * the event's message.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ErrorNotifyEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Shows the engine's error notification on the controller's shell.
 */
class ErrorTask implements Runnable {

	final SubdivisionController controller;

	private final ErrorNotifyEvent event;

	ErrorTask(SubdivisionController controller, ErrorNotifyEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public void run() {
		MessageDialog.openError(controller.shell, "", event.getMessage());
	}
}
