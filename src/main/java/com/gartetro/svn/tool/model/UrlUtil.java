package com.gartetro.svn.tool.model;

import java.io.File;

/**
 * URL helpers.
 */
public final class UrlUtil {

	private UrlUtil() {
	}

	/**
	 * Turns a local folder into a <code>file://</code> URL as Subversion takes it.
	 */
	public static String toFileUrl(String folder) {
		// Relative folders resolve against the working directory; the raw path keeps percent
		// escapes, so "a b" stays "a%20b".
		String path = new File(folder).getAbsoluteFile().toURI().getRawPath();
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return "file://" + path;
	}
}
