package com.gartetro.svn.tool.model;

/**
 * A row of a details or choice table: a name, a value and a size.
 */
public interface Item {

	String getName();

	Object getValue();

	/**
	 * EntryNode returns its change count here, not a size in bytes.
	 */
	long getSize();
}
