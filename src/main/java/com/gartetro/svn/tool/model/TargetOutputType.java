package com.gartetro.svn.tool.model;

/**
 * The kind of output a project writes.
 */
public enum TargetOutputType {
	/** A filtered dump file. */
	DUMP_FILE,
	/** A new repository loaded from the filtered dump. */
	REPOSITORY,
	/** A file listing the excluded paths. */
	EXCLUDE_FILE
}
