package com.gartetro.svn.tool.model;

/**
 * An item that may be inactive, i.e. no longer present in the latest revision.
 */
public interface ModelItem {

	/**
	 * EntryNode: false after a delete until the path or a child is changed again.
	 */
	boolean isActive();
}
