package com.gartetro.svn.tool.subdivision;

/**
 * The error of a page that keeps the wizard on it.
 */
public class PageStatus {

	private final String message;

	public PageStatus(String message) {
		this.message = message;
	}
}
