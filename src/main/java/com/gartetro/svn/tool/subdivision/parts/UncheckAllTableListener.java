/*
 * Unchecks every item of the table viewer held by a DateColumnHost each time the widget this
 * listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UncheckAllTableListener extends SelectionAdapter {
    final DateColumnHost tableHolder;

    UncheckAllTableListener(DateColumnHost holder) {
        this.tableHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The viewer is looked up through the host on every click rather than kept here.
        DateColumnHost.getTableViewer(tableHolder).setAllChecked(false);
    }
}
