package com.gartetro.svn.tool.model;

/**
 * The history read contradicts itself.
 */
public class ConflictException extends Exception {

	/**
	 * Carries no message or data; the type alone tells the caller.
	 */
	private static final long serialVersionUID = 1L;
}
