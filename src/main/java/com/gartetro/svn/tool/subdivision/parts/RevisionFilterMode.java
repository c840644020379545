package com.gartetro.svn.tool.subdivision.parts;

/**
 * The revision mode of {@link FilterPart}; it stands for the {@link FilterMode} of the same name.
 */
enum RevisionFilterMode {
	/**
	 * FilterPart.setMode converts this by name, so FilterMode must keep the same name.
	 */
	BEFORE_REVISION
}
