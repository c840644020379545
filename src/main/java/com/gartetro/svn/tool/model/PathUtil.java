package com.gartetro.svn.tool.model;

/**
 * Path helpers.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/**
	 * Turns a typed name into one that is safe as a folder name: trimmed, with white space and the
	 * characters that file systems reject replaced by '_'.
	 */
	public static String normalize(String name) {
		if (name == null) {
			return "";
		}
		// A run becomes one '_', e.g. "my  / proj" gives "my_proj"; null gives "".
		return name.trim().replaceAll("[\\s/\\\\:*?\"<>|]+", "_");
	}
}
