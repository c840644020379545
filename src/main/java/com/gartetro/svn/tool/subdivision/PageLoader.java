package com.gartetro.svn.tool.subdivision;

/**
 * A wizard page that checks its input before the wizard leaves it.
 */
public interface PageLoader {

	/**
	 * Runs a task which validates the page's input.
	 * 
	 * @return error status or null
	 */
	PageStatus loadSource();
}
