package com.gartetro.svn.tool.model;

/**
 * The result of a task of the engine: whether it succeeded, its message and its value.
 */
public class TaskResult {

	/**
	 * All three fields are set once in the constructor; message and value may be null.
	 */
	private final boolean success;

	private final String message;

	private final Object value;

	public TaskResult(boolean success, String message, Object value) {
		this.success = success;
		this.message = message;
		this.value = value;
	}

	/**
	 * @return a Boolean
	 */
	public Object isSuccess() {
		return success;
	}

	/**
	 * @return a String
	 */
	public Object getMessage() {
		return message;
	}

	public Object getValue() {
		return value;
	}
}
