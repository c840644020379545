package com.gartetro.svn.tool.model;

/**
 * The operation a project performs on its source repository.
 */
public enum OperationMode {
	/** Splits the repository into two target repositories. */
	SPLIT_REPO,
	/** Extracts the marked paths into a new output. */
	EXTRACT_FROM_REPO,
	/** Writes everything but the marked paths. */
	DELETE_FROM_REPO,
	/** Shows a diagnostics report. */
	DIAGNOSTICS_MODE
}
