package com.gartetro.svn.tool.model;

/**
 * The project's operation mode does not fit what was asked of it.
 */
public class ModeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers need not declare it.
	 */
	public ModeException(String message) {
		super(message);
	}
}
