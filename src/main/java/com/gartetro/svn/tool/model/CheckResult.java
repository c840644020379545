package com.gartetro.svn.tool.model;

/**
 * The result of {@link ISvnToolService#checkUrl(String)}: success when the URL is the root of a
 * repository; otherwise the message says why, and the value is the URL to use instead (the
 * repository root when the URL lies inside a repository, else the URL itself).
 */
public class CheckResult extends TaskResult {

	public CheckResult(boolean success, String message, String value) {
		super(success, message, value);
	}
}
