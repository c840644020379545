package com.gartetro.svn.tool.model.dumpfiles;

/**
 * A file is not a well-formed SVN dump file.
 */
public class DumpFileException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the offending line or the name of the header or marker that failed.
	 */
	public DumpFileException(String message) {
		super(message);
	}
}
