package com.gartetro.svn.tool.model;

/**
 * Tells the user something about the engine's work, such as a cancelled load.
 */
public class InfoNotifyEvent extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is shown to the user, e.g. for a cancelled load.
	 */
	public InfoNotifyEvent(String message) {
		super(message);
	}
}
