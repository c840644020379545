package com.gartetro.svn.tool.model;

/**
 * An error that the engine filters out of a load and hands to the caller.
 */
public class ErrorFilter extends Exception {

	/**
	 * Carries no message or data; the type alone tells the caller.
	 */
	private static final long serialVersionUID = 1L;
}
