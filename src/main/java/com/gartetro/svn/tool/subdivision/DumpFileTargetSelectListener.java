/*
 * Switches the output options page to dump-file output when its control is selected: it stores the
 * choice, syncs it, then enables, updates and refreshes the controls in that order.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TargetOutputType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DumpFileTargetSelectListener
extends SelectionAdapter {
	final OutputOptionsPage page;
    DumpFileTargetSelectListener(OutputOptionsPage page) {this.page = page;}

    public void widgetSelected(SelectionEvent e) {
        page.setTargetOutput(TargetOutputType.DUMP_FILE);
        page.syncTargetOutput(TargetOutputType.DUMP_FILE);
        page.enableControls();
        page.updateControls();
        page.refreshControls();
    }

}
