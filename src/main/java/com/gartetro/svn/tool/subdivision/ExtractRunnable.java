/*
 * Writes the project's output inside a progress operation. It builds a ProjectExporter from the
 * page's project, the task runner's store and the adapted monitor. It then exports only the first
 * source path that exists on disk, clears the project's check flag and sets the shared status. If
 * no source exists, it returns with the status untouched.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ExportException;
import com.gartetro.svn.tool.model.ProjectExporter;
import com.gartetro.svn.tool.model.ProjectModel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs the operation of the run page: writes the project's output from the first of its paths that exists.
 */
class ExtractRunnable implements IRunnableWithProgress {
	/** reference to base page */
	final SubdivisionPage page;

	private final String prefix;

	private final String extractAdditional;

	/** Set when the output is written. */
	private final MutableBoolean status;

	ExtractRunnable(SubdivisionPage page, String prefix, String extractAdditional, MutableBoolean status) {
		this.page = page;
		this.prefix = prefix;
		this.extractAdditional = extractAdditional;
		this.status = status;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// The amount of work is not known beforehand, so progress is indeterminate.
		monitor.beginTask(prefix + extractAdditional, IProgressMonitor.UNKNOWN);
		try {
			ProjectModel project = SubdivisionPage.getProject(page);
			ProjectExporter exporter = new ProjectExporter(project, SubdivisionPage.getTaskRunner(page).getStore(),
					new ProgressMonitorAdapter(monitor));
			for (String source : project.getSources()) {
				if (new File(source).exists()) {
					exporter.export(source);
					// Reached only after a successful export; an ExportException leaves the flag
					// and the status as they were.
					project.setCheckSources(false);
					status.setTrue();
					return;
				}
			}
		} catch (ExportException e) {
			// Wrapped so the caller gets the failure through IRunnableWithProgress; monitor.done()
			// still runs in finally.
			throw new InvocationTargetException(e, e.getMessage());
		} finally {
			monitor.done();
		}
	}
}
