package com.gartetro.svn.tool.model;

/**
 * The session state the wizards are opened with.
 */
public interface RepoSession {

	/**
	 * @return the operation mode of the session
	 */
	OperationMode getMode();
}
