package com.gartetro.svn.tool.model;

/**
 * Turns a project's source location into the URL the engine reads.
 */
public final class SourceUrlResolver {

	private SourceUrlResolver() {
	}

	/**
	 * @param source a repository folder or a URL
	 * @return the URL as it is, or the folder's <code>file://</code> URL
	 */
	public static String toUrl(String source) {
		// Any scheme passes unchanged. Only a plain path is turned into a file URL.
		if (source.contains("://")) {
			return source;
		}
		return UrlUtil.toFileUrl(source);
	}
}
