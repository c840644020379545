package com.gartetro.svn.tool.model;

/**
 * The source of a project cannot be read; the cause says why.
 */
public class SourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceException(String message) {
		super(message);
	}

	/**
	 * The cause keeps the client, I/O or interruption error underneath.
	 */
	public SourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
