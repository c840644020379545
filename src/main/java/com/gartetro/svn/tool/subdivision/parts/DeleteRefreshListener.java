/*
 * Rebuilds the delete view's tree by calling its refreshTree each time the widget this listener is
 * attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteRefreshListener extends SelectionAdapter {
    final ViewDeletePartNew deletePart;

    DeleteRefreshListener(ViewDeletePartNew view) {
        this.deletePart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        deletePart.refreshTree();
    }
}
