package com.gartetro.svn.tool.model;

/**
 * Requests to change the marks of the split view, posted as an event payload.
 */
public enum SelectionEvent {
	/** Removes every mark the user set. */
	DESELECT_ALL_USER_SELECTIONS,
	/** Marks every root-level node for target repository 1. */
	SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1,
	/** Marks every root-level node for target repository 2. */
	SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_2
}
