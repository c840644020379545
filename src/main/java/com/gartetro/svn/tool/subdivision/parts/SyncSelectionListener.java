/*
 * On selection, passes the dispatcher's current isSyncEnabled result back into setSyncEnabled for
 * the same holder.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SyncSelectionListener extends SelectionAdapter {
    final EventDispatcher syncHolder;

    SyncSelectionListener(EventDispatcher holder) {
        this.syncHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Both accessors are static and take the holder explicitly; the event itself is not read.
        EventDispatcher.setSyncEnabled(syncHolder, EventDispatcher.isSyncEnabled(syncHolder));
    }
}
