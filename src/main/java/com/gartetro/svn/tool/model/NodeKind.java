package com.gartetro.svn.tool.model;

/**
 * The kind of a node of the path tree.
 */
public enum NodeKind {
	/** The repository root. */
	ROOT,
	/** A directory. */
	DIR,
	/** A file. */
	FILE
}
