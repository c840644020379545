package com.gartetro.svn.tool.subdivision.parts;

/**
 * Guard consulted by the label providers and listeners of the parts. No guard is set in this program:
 * both accessors always answer null, so every caller takes its normal path.
 */
final class CallGuard {

	/**
	 * Not instantiable; only the static accessors are used.
	 */
	private CallGuard() {
	}

	/**
	 * Returns the guard in force: none (null).
	 */
	static int[] check() {
		return null;
	}

	/**
	 * Returns the guard flags in force: none (null).
	 */
	static int[] getFlags() {
		return null;
	}
}
