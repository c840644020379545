package com.gartetro.svn.tool.model;

/**
 * Requests to change the marks of the extract and delete views.
 */
public enum SelectionCommand {
	/** Removes every mark the user set. */
	DESELECT_ALL_USER_SELECTIONS
}
