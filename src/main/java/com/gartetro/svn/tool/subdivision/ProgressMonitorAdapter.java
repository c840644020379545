/*
 * Adapts an Eclipse IProgressMonitor to the model's ProgressReporter interface, forwarding work
 * units, task names and cancellation checks straight to the wrapped monitor.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ProgressReporter;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProgressMonitorAdapter
implements ProgressReporter {
	/**
	 * The Eclipse monitor that receives the progress reports.
	 */
	private IProgressMonitor monitor;

	public ProgressMonitorAdapter(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public void reportWork(int work) {
		monitor.worked(work);
	}

	@Override
	public void setTaskName(String name) {
		monitor.setTaskName(name);

	}

	/**
	 * The reporter's isCancelled maps to the monitor's differently spelled isCanceled.
	 */
	public boolean isCancelled() {
		return monitor.isCanceled();
	}
}
