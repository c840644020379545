package com.gartetro.svn.tool.subdivision;

import java.io.File;

import javax.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

/**
 * Holds the settings that a run of the engine takes: which modes may run, the memory budget and
 * the work folder.
 */
@Creatable
@Singleton
public class TaskRunner {

	/** Name of the work folder under java.io.tmpdir. */
	private static final String STORE_NAME = "svn-subdivision";

	/**
	 * @return whether the delete mode may run (always)
	 */
	public boolean isDeleteEnabled() {
		return true;
	}

	/**
	 * @return whether the extract mode may run (always)
	 */
	public boolean isExtractEnabled() {
		return true;
	}

	/**
	 * @return whether the split mode may run (always)
	 */
	public boolean isSplitEnabled() {
		return true;
	}

	/**
	 * @return the memory that the engine may use, in bytes
	 */
	public long getUsedMemory() {
		// The JVM's maximum heap, which maxMemory reports as Long.MAX_VALUE when there is no
		// limit.
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * @return the work folder of the engine (created on first use)
	 */
	public File getStore() {
		File store = new File(System.getProperty("java.io.tmpdir"), STORE_NAME);
		// An existing folder is kept. mkdirs then returns false and the path is returned anyway.
		store.mkdirs();
		return store;
	}
}
