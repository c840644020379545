/*
 * Shows an engine question to the user as a yes/no dialog on the controller's shell, with an empty
 * title.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.QuestionNotifyEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Shows the engine's question notification on the controller's shell.
 */
class QuestionTask implements Runnable {

	final SubdivisionController controller;

	private final QuestionNotifyEvent event;

	QuestionTask(SubdivisionController controller, QuestionNotifyEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public void run() {
		// The dialog blocks until answered, and its boolean answer is not used.
		MessageDialog.openQuestion(controller.shell, "", event.getMessage());
	}
}
