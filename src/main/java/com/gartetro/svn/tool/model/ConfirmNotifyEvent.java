package com.gartetro.svn.tool.model;

/**
 * Asks the user to confirm a step of the engine; its message says which.
 */
public class ConfirmNotifyEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfirmNotifyEvent(String message) {
		super(message);
	}

	public ConfirmNotifyEvent(String message, Throwable cause) {
		super(message, cause);
	}
}
