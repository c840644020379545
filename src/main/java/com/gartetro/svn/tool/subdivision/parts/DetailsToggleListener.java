/*
 * On selection, passes the details view's current isDetailsVisible result back into its
 * setDetailsVisible.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DetailsToggleListener extends SelectionAdapter {
    final ViewDetailsPartNew detailsPart;

    DetailsToggleListener(ViewDetailsPartNew view) {
        this.detailsPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Nothing from the event is used; the value both comes from and goes to the same view.
        detailsPart.setDetailsVisible(detailsPart.isDetailsVisible());
    }
}
