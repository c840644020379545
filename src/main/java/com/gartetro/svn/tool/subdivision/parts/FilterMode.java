package com.gartetro.svn.tool.subdivision.parts;

/**
 * What a filter panel lets through: every row, the rows dated before the chosen day, or the rows
 * whose revision lies in the chosen range.
 */
enum FilterMode {
	/**
	 * FilterType and RevisionFilterMode map onto these constants by name, so keep the names in
	 * step.
	 */
	ALL_FILES, BEFORE_DATE, BEFORE_REVISION
}
