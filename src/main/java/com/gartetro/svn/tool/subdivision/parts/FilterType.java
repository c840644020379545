package com.gartetro.svn.tool.subdivision.parts;

/**
 * The date modes of {@link FilterPart}; each stands for the {@link FilterMode} of the same name.
 */
enum FilterType {
	/**
	 * FilterPart.setFilterType converts these by name, so FilterMode must keep the same names.
	 */
	ALL_FILES, BEFORE_DATE
}
