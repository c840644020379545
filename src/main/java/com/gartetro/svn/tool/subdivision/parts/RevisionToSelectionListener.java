/*
 * Copies the panel's to-spinner selection into the filter as the to-revision whenever the widget
 * this listener is attached to is selected.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RevisionToSelectionListener extends SelectionAdapter {
    final FilterPart revisionPanel;

    RevisionToSelectionListener(FilterPart panel) {
        this.revisionPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setToRevision is static; only the spinner is reached through this listener's panel.
        FilterPart.setToRevision(FilterPart.getToSpinner(revisionPanel).getSelection());
    }
}
