package com.gartetro.svn.tool.subdivision.parts;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Progress operation that reloads the data and then refreshes the tree viewer.
 */
class SplitRefreshOperation implements IRunnableWithProgress {
	final SplitPartContext context;

	SplitRefreshOperation(final SplitPartContext context) {
		this.context = context;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask("", IProgressMonitor.UNKNOWN);
		monitor.worked(1);

		// reload the data outside the UI thread
		ViewSplitPartNew.getProjectModel(SplitPartContext.getView(this.context)).reload();

		// again within the UI thread update the tree viewer
		try {
			SplitPartContext.getView(this.context).uiSync.syncExec(new SplitRefreshTask(this));
		} catch (final Throwable t) {
			throw new InvocationTargetException(t, t.getMessage());
		}
		monitor.done();
	}
}
