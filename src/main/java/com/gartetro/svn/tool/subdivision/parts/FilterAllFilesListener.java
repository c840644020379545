/*
 * Selecting the widget switches the filter options to ALL_FILES mode and then applies the filter
 * to this listener's panel.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterAllFilesListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterAllFilesListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setMode is a static call and takes no panel; only applyFilter gets this listener's
        // panel.
        FilterOptionsPart.setMode(FilterMode.ALL_FILES);
        FilterOptionsPart.applyFilter(filterPanel);
    }
}
