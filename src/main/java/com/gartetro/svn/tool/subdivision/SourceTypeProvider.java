package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.SourceInputType;

/**
 * A page that tells which kind of source the user chose.
 */
public interface SourceTypeProvider {

	/**
	 * Returns the kind of source the user chose.
	 */
	SourceInputType getSourceType();
}
