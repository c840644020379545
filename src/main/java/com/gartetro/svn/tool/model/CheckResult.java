package com.gartetro.svn.tool.model;

/**
 * The result of {@link ISvnToolService#checkUrl(String)}: success when the URL is the root of a
 * repository. The message is the repository root, or the client's error when the URL cannot be
 * read; the value is the URL to use (the repository root, or the URL itself when it cannot be read).
 */
public class CheckResult extends TaskResult {

	/**
	 * The value is the URL to continue with, even when success is false.
	 */
	public CheckResult(boolean success, String message, String value) {
		super(success, message, value);
	}
}
