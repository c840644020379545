package com.gartetro.svn.tool.subdivision;

/**
 * Helpers of the subdivision controller.
 */
final class SubdivisionUtil {

	/**
	 * Not instantiated; the class only holds static helpers.
	 */
	private SubdivisionUtil() {
	}

	/**
	 * Takes the flags of a finished load. No flag is kept: nothing in this program reads them.
	 */
	static void setFlags(String[] flags) {
	}
}
