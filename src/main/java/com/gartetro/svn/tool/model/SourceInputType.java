package com.gartetro.svn.tool.model;

/**
 * The kind of source a project reads its history from.
 */
public enum SourceInputType {
	/** A repository folder on the local file system. */
	REPO_FILE_SYSTEM_LOCATION,
	/** An SVN dump file. */
	DUMP_FILE_SYSTEM_LOCATION,
	/** A repository URL. */
	SVN_URL,
	/** A small repository the program creates itself. */
	INTERNAL_TEST_REPO,
	/** A stored diagnostics report (an SVN dump file). */
	DIAGNOSTICS_REPORT
}
