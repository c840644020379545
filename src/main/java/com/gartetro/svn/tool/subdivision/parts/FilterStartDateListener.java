/*
 * Copies the panel's from-spinner selection into the filter options as the from-revision whenever
 * the widget this listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterStartDateListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterStartDateListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setFromRevision is static; the spinner is reached through the panel this listener holds.
        FilterOptionsPart.setFromRevision(FilterOptionsPart.getFromSpinner(filterPanel).getSelection());
    }
}
