package com.gartetro.svn.tool.model;

import javax.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

/**
 * Holds the operation mode of the running program; the wizards start from it.
 */
@Creatable
@Singleton
public class ExecutionContext implements RepoSession {

	/**
	 * Split until a wizard sets another mode; as a singleton every injection shares it.
	 */
	private OperationMode mode = OperationMode.SPLIT_REPO;

	/**
	 * @return the mode held
	 */
	@Override
	public OperationMode getMode() {
		return mode;
	}

	public void setMode(OperationMode mode) {
		this.mode = mode;
	}
}
