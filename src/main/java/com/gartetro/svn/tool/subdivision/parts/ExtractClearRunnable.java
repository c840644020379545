/*
 * Clears the extract view's model under a progress monitor of unknown length, then blocks until
 * ExtractClearTask refreshes the viewer on the UI thread. The host leads to the part that holds
 * both model and viewer, and getOwner lets the task reach the same host through this runnable.
 */
package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runnable for Eclipse progress bar, for clear.
 */
class ExtractClearRunnable implements IRunnableWithProgress {

	ExtractClearRunnable(ExtractPartHost owner) {
		this.owner = owner;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
		// With an UNKNOWN total, this unit of work only shows activity.
		monitor.worked(1);

		ViewExtractPartNew.getModel(ExtractPartHost.getPart(owner)).clear();

		try {
			// syncExec blocks until the refresh has run, and any Throwable it raises is wrapped in
			// InvocationTargetException, the checked type this method may throw.
			ExtractPartHost.getPart(owner).uiSync.syncExec(new ExtractClearTask(this));
		} catch (Throwable cause) {
			throw new InvocationTargetException(cause, cause.getMessage());
		}
		// When the wrap above throws, done is not reached.
		monitor.done();
	}

	static ExtractPartHost getOwner(ExtractClearRunnable runnable) {
		return runnable.owner;
	}

	final ExtractPartHost owner;
	private static final String taskName = decode("", 36);

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 52;
				break;
			case 1:
				mask = 112;
				break;
			case 2:
				mask = 72;
				break;
			case 3:
				mask = 106;
				break;
			case 4:
				mask = 1;
				break;
			case 5:
				mask = 114;
				break;
			default:
				mask = 78;
				break;
			}
			// Each char is XORed with key ^ mask, with mask cycling through seven values by index
			// modulo 7.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
