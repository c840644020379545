/*
 * Copies the panel's from-spinner selection into the filter as the from-revision whenever the
 * widget this listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RevisionFromSelectionListener extends SelectionAdapter {
    final FilterPart revisionPanel;

    RevisionFromSelectionListener(FilterPart panel) {
        this.revisionPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setFromRevision is static; only the spinner is reached through this listener's panel.
        FilterPart.setFromRevision(FilterPart.getFromSpinner(revisionPanel).getSelection());
    }
}
