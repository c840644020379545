/*
 * Refreshes the DateColumnHost's table viewer on each selection, so the table rereads its rows
 * from its content and label providers.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshTableListener extends SelectionAdapter {
    final DateColumnHost tableHolder;

    RefreshTableListener(DateColumnHost holder) {
        this.tableHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        DateColumnHost.getTableViewer(tableHolder).refresh();
    }
}
