/*
 * Selecting the widget switches the filter options to BEFORE_REVISION mode and then applies the
 * filter to this listener's panel.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterBeforeRevisionListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterBeforeRevisionListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setMode is a static call that takes no panel; only applyFilter is handed the panel this
        // listener holds.
        FilterOptionsPart.setMode(FilterMode.BEFORE_REVISION);
        FilterOptionsPart.applyFilter(filterPanel);
    }
}
