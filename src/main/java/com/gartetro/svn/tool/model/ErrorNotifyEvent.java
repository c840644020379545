package com.gartetro.svn.tool.model;

/**
 * Tells the user of an error the engine met; its message holds it.
 */
public class ErrorNotifyEvent extends Exception {

	private static final long serialVersionUID = 1L;

	public ErrorNotifyEvent(String message) {
		super(message);
	}

	public ErrorNotifyEvent(String message, Throwable cause) {
		super(message, cause);
	}
}
