package com.gartetro.svn.tool.subdivision;

/**
 * The error of a page that keeps the wizard on it.
 */
public class PageStatus {

	/**
	 * @param message
	 *            the error, which the page shows itself; the wizard only checks that a status is
	 *            given
	 */
	public PageStatus(String message) {
	}
}
