package com.gartetro.svn.tool.model;

/**
 * Tells the user of an error the engine met.
 */
public class ErrorNotifyEvent extends Exception {

	/**
	 * Carries no message or data; the type alone tells the caller.
	 */
	private static final long serialVersionUID = 1L;
}
