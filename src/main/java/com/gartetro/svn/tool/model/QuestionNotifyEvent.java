package com.gartetro.svn.tool.model;

/**
 * Asks the user a question for the engine; its message holds it.
 */
public class QuestionNotifyEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public QuestionNotifyEvent(String message) {
		super(message);
	}

	public QuestionNotifyEvent(String message, Throwable cause) {
		super(message, cause);
	}
}
