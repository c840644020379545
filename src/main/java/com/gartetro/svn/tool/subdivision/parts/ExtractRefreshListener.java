/*
 * Rebuilds the extract view's tree by calling its refreshTree each time the widget this listener
 * is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExtractRefreshListener extends SelectionAdapter {
    final ViewExtractPartNew extractPart;

    ExtractRefreshListener(ViewExtractPartNew view) {
        this.extractPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        extractPart.refreshTree();
    }
}
