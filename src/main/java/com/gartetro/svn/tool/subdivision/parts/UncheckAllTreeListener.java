/*
 * Unchecks every item of the tree viewer held by a SelectionViewPart each time the widget this
 * listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UncheckAllTreeListener extends SelectionAdapter {
    final SelectionViewPart treeHolder;

    UncheckAllTreeListener(SelectionViewPart holder) {
        this.treeHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The viewer is looked up through the holder on every click rather than kept here.
        SelectionViewPart.getTreeViewer(treeHolder).setAllChecked(false);
    }
}
