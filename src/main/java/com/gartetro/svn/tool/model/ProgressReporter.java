package com.gartetro.svn.tool.model;

/**
 * Receives the progress of a load and tells whether it was cancelled.
 */
public interface ProgressReporter {

	/**
	 * Names the task now running.
	 */
	void setTaskName(String name);

	/**
	 * Reports units of work done since the last report.
	 */
	void reportWork(int work);

	/**
	 * @return true when the user cancelled the task
	 */
	boolean isCancelled();

	/**
	 * Reports a step of the task.
	 */
	default void report(String step) {
		// By default a step only renames the task; implementations may do more.
		setTaskName(step);
	}
}
