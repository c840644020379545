package com.gartetro.svn.tool.subdivision;

/**
 * Tells whether the subdivision tool is set up. It is, as soon as its classes are loaded.
 */
final class Initializer {

	/**
	 * Not instantiated; the class only holds the static check.
	 */
	private Initializer() {
	}

	/**
	 * Returns true: nothing further has to be set up.
	 */
	static boolean isInitialized() {
		return true;
	}
}
