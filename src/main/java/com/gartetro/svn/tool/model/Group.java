package com.gartetro.svn.tool.model;

/**
 * A named group of entries.
 */
public interface Group {

	String getName();

	/**
	 * GroupNode answers with its own changes here; getTotal counts those below it too.
	 */
	int getCount();
}
