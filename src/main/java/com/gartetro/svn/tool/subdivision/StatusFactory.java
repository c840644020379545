package com.gartetro.svn.tool.subdivision;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Builds the status shown by an error dialog from a throwable: one child per line of its stack
 * trace.
 */
public final class StatusFactory {

	private StatusFactory() {
	}

	/**
	 * @param t
	 *            the failure
	 * @param pluginId
	 *            the id of the plug-in that reports it
	 * @return an error status holding the stack trace of the failure
	 */
	public static MultiStatus create(Throwable t, String pluginId) {
		// The throwable is kept as the status exception, and its localized message is the summary.
		MultiStatus status = new MultiStatus(pluginId, IStatus.ERROR, t.getLocalizedMessage(), t);
		// One child per stack frame, e.g. three frames give three children. Frames of the cause
		// are not added.
		for (StackTraceElement element : t.getStackTrace()) {
			status.add(new Status(IStatus.ERROR, pluginId, element.toString()));
		}
		return status;
	}

	/**
	 * Same as {@link #create(Throwable, String)}.
	 */
	public static MultiStatus createStatus(Throwable t, String pluginId) {
		return create(t, pluginId);
	}
}
