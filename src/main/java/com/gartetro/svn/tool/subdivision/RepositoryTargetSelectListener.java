/*
 * Counterpart of the dump-file selection handler: selecting this control makes REPOSITORY the
 * page's target output, syncs it, and then enables, updates and refreshes the controls.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TargetOutputType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RepositoryTargetSelectListener extends
	SelectionAdapter {
/** reference to base page */
	final OutputOptionsPage page;

	RepositoryTargetSelectListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {
	                    // The target is stored before the three control calls, so they run with
	                    // REPOSITORY already set as the current target.
	                    page.setTargetOutput(TargetOutputType.REPOSITORY);
	                    page.syncTargetOutput(TargetOutputType.REPOSITORY);
	                    page.enableControls();
	                    page.updateControls();
	                    page.refreshControls();
	                }}
