package com.gartetro.svn.tool.subdivision.parts;

/**
 * Flags consulted by the content providers and save listeners of the parts. None is set in this
 * program: {@link #get()} always answers null, so every caller takes its normal path.
 */
final class Flags {

	/**
	 * No instances are made; only the static get is used.
	 */
	private Flags() {
	}

	/**
	 * Returns the flags in force: none (null).
	 */
	static int[] get() {
		return null;
	}
}
