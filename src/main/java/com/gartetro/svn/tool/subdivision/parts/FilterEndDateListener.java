/*
 * Copies the panel's to-spinner selection into the filter options as the to-revision whenever the
 * widget this listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterEndDateListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterEndDateListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setToRevision is static; the spinner is reached through the panel this listener holds.
        FilterOptionsPart.setToRevision(FilterOptionsPart.getToSpinner(filterPanel).getSelection());
    }
}
