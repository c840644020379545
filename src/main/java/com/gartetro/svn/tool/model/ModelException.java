package com.gartetro.svn.tool.model;

/**
 * Storing or reading a project failed; a recoverable failure lets the user choose other settings.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean recoverable;

	/**
	 * With recoverable true the user may try again with other settings.
	 */
	public ModelException(String message, Throwable cause, boolean recoverable) {
		super(message, cause);
		this.recoverable = recoverable;
	}

	public boolean isRecoverable() {
		return recoverable;
	}
}
