package com.gartetro.svn.tool.model;

/**
 * Asks the user a question for the engine.
 */
public class QuestionNotifyEvent extends Exception {

	/**
	 * It carries no message or data; the type alone signals.
	 */
	private static final long serialVersionUID = 1L;
}
