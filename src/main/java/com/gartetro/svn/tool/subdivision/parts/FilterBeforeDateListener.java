/*
 * Selecting the widget switches the filter options to BEFORE_DATE mode and then applies the filter
 * to this listener's panel.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterBeforeDateListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterBeforeDateListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setMode is a static call that takes no panel; only applyFilter is handed the panel this
        // listener holds.
        FilterOptionsPart.setMode(FilterMode.BEFORE_DATE);
        FilterOptionsPart.applyFilter(filterPanel);
    }
}
