package com.gartetro.svn.tool.model;

/**
 * Asks the user to confirm a step of the engine.
 */
public class ConfirmNotifyEvent extends Exception {

	/**
	 * Carries no message or data; the type alone tells the caller.
	 */
	private static final long serialVersionUID = 1L;
}
