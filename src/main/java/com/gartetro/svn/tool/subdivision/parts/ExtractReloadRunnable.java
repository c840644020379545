/*
 * Reloads the extract model under a progress monitor of unknown length. The part is marked dirty
 * and the viewer refreshed through ExtractReloadTask on the UI thread only when reload reports a
 * change, so an unchanged reload leaves both as they were.
 */
package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runnable for Eclipse progress bar.
 */
class ExtractReloadRunnable implements IRunnableWithProgress {

	ExtractReloadRunnable(ViewExtractPartNew owner) {
		this.owner = owner;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);
		monitor.worked(1);

		if (ViewExtractPartNew.getModel(owner).reload()) {
			// The dirty flag is set from this thread before the UI refresh is scheduled.
			owner.dirtyable.setDirty(true);
			try {
				// syncExec blocks until the refresh finishes, and any Throwable it raises is
				// wrapped in InvocationTargetException, the checked type this method may throw.
				owner.uiSync.syncExec(new ExtractReloadTask(this));
			} catch (Throwable cause) {
				throw new InvocationTargetException(cause, cause.getMessage());
			}
		}

		monitor.done();
	}

	/**
	 * Static accessor that ExtractReloadTask uses to reach the view whose viewer it refreshes.
	 */
	static ViewExtractPartNew getOwner(ExtractReloadRunnable runnable) {
		return runnable.owner;
	}

	final ViewExtractPartNew owner;
	private static final String taskName = decode("", 49);

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 87;
				break;
			case 1:
				mask = 108;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 15;
				break;
			case 4:
				mask = 5;
				break;
			case 5:
				mask = 63;
				break;
			default:
				mask = 75;
				break;
			}
			// Each char is XORed with key ^ mask, with mask cycling through seven values by index
			// modulo 7.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
