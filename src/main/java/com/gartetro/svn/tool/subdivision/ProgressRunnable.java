/*
 * Runs the controller's load inside a progress monitor and sorts every way it can end. On a normal
 * return, the UI is refreshed and the controller is marked loaded. A notification thrown by the
 * engine ends the load without that mark and goes to the matching controller fire method. Engine
 * failures are wrapped for the caller.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ConfirmNotifyEvent;
import com.gartetro.svn.tool.model.ErrorFilter;
import com.gartetro.svn.tool.model.ErrorNotifyEvent;
import com.gartetro.svn.tool.model.ExportException;
import com.gartetro.svn.tool.model.InfoNotifyEvent;
import com.gartetro.svn.tool.model.QuestionNotifyEvent;
import com.gartetro.svn.tool.model.SourceException;
import com.gartetro.svn.tool.model.SourceWarning;
import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Loads the controller's project on the worker thread of the progress dialog. The engine's
 * notifications are shown through the controller; its failures go back to
 * {@link SubdivisionController#runWithProgress()} as the cause of an InvocationTargetException.
 */
class ProgressRunnable implements IRunnableWithProgress {

	final SubdivisionController controller;

	ProgressRunnable(SubdivisionController controller) {
		this.controller = controller;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// The engine reports no amount of work, so the task is indeterminate.
		monitor.beginTask("", IProgressMonitor.UNKNOWN);
		try {
			// Refresh and the loaded flag are set only when execute returns normally, in this
			// order.
			controller.execute(new ProgressMonitorAdapter(monitor));
			SubdivisionController.doRefreshUi(controller);
			SubdivisionController.setLoaded(controller, true);
		} catch (ConfirmNotifyEvent e) {
			SubdivisionController.doFireConfirmEvent(controller, e);
		} catch (QuestionNotifyEvent e) {
			SubdivisionController.doFireQuestionEvent(controller, e);
		} catch (ErrorNotifyEvent e) {
			SubdivisionController.doFireErrorEvent(controller, e);
		} catch (InfoNotifyEvent e) {
			SubdivisionController.doFireInfoEvent(controller, e);
		} catch (SourceException | SourceWarning | DumpFileException | ExportException | ErrorFilter e) {
			// The original failure becomes the cause, which the caller of the dialog can unwrap.
			throw new InvocationTargetException(e);
		} finally {
			// Runs on every path, including the rethrow, so the monitor is always closed.
			monitor.done();
		}
	}
}
