package com.gartetro.svn.tool.model.dumpfiles;

import java.util.Map;

/**
 * One record of an SVN dump file: its headers and, when it has them, its properties. Text
 * content is skipped.
 */
public class DumpRecord {

	private final Map<String, String> headers;

	private final Map<String, String> properties;

	/**
	 * Keeps the reader's maps as given, without copying them.
	 */
	DumpRecord(Map<String, String> headers, Map<String, String> properties) {
		this.headers = headers;
		this.properties = properties;
	}

	/**
	 * @return the header's value, or null
	 */
	public String getHeader(String name) {
		return headers.get(name);
	}

	/**
	 * @return the property's value, or null
	 */
	public String getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * @return true for a revision record
	 */
	public boolean isRevision() {
		// A record with neither header, such as the UUID record, is neither a revision nor a node.
		return headers.containsKey(DumpFileReader.REVISION_NUMBER);
	}

	/**
	 * @return true for a node record
	 */
	public boolean isNode() {
		return headers.containsKey(DumpFileReader.NODE_PATH);
	}
}
