/*
 * Runnable for the SWT UI thread, since it opens a blocking information dialog with an empty title
 * and the event's message.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.InfoNotifyEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Shows the engine's info notification on the controller's shell.
 */
class InfoTask implements Runnable {

	final SubdivisionController controller;

	private final InfoNotifyEvent event;

	InfoTask(SubdivisionController controller, InfoNotifyEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public void run() {
		MessageDialog.openInformation(controller.shell, "", event.getMessage());
	}
}
