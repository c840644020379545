/*
 * Refreshes the SelectionViewPart's tree viewer on each selection, so the tree rereads its nodes
 * from its content and label providers.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshTreeListener extends SelectionAdapter {
    final SelectionViewPart treeHolder;

    RefreshTreeListener(SelectionViewPart holder) {
        this.treeHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        SelectionViewPart.getTreeViewer(treeHolder).refresh();
    }
}
