/*
 * Reloads the delete view's model under a progress monitor of unknown length, then blocks until
 * DeletePartRefreshTask has refreshed the viewer on the UI thread. The reload runs on the calling
 * thread and the refresh is scheduled only after reloadAll returns, so the viewer is redrawn from
 * the finished model.
 */
package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DeletePartRunnable implements IRunnableWithProgress {

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
		// With an UNKNOWN total, this single unit of work only signals activity and does not move
		// a percentage.
		monitor.worked(1);

		ViewDeletePartNew.getModel(DeletePartHost.getPart(owner)).reloadAll();

		try {
			// Any Throwable from the synchronous UI task is wrapped in InvocationTargetException,
			// the checked type this run method may throw, keeping the cause's message.
			DeletePartHost.getPart(owner).uiSync.syncExec(new DeletePartRefreshTask(this));
		} catch (Throwable cause) {
			throw new InvocationTargetException(cause, cause.getMessage());
		}
		monitor.done();
	}

	DeletePartRunnable(DeletePartHost owner) {
		this.owner = owner;
	}

	/**
	 * Static accessor that lets DeletePartRefreshTask walk back from this runnable to the host and
	 * its part.
	 */
	static DeletePartHost getOwner(DeletePartRunnable runnable) {
		return runnable.owner;
	}

	final DeletePartHost owner;
	private static final String taskName = decode("", 16);

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 29;
				break;
			case 1:
				mask = 116;
				break;
			case 2:
				mask = 53;
				break;
			case 3:
				mask = 88;
				break;
			case 4:
				mask = 126;
				break;
			case 5:
				mask = 74;
				break;
			default:
				mask = 114;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
