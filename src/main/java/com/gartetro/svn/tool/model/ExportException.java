/*
 * Checked exception for a failed output write; it carries a message and, when wrapping an I/O
 * failure, its cause.
 */
package com.gartetro.svn.tool.model;

/**
 * Writing a project's output failed.
 */
public class ExportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExportException(String message) {
		super(message);
	}

	public ExportException(String message, Throwable cause) {
		super(message, cause);
	}
}
