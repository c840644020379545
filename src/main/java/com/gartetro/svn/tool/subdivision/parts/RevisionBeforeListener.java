/*
 * Selecting the widget switches the revision filter to BEFORE_REVISION mode and then applies the
 * filter to this listener's panel.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RevisionBeforeListener extends SelectionAdapter {
    final FilterPart revisionPanel;

    RevisionBeforeListener(FilterPart panel) {
        this.revisionPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // setMode is a static call that takes no panel; only applyFilter is handed the panel this
        // listener holds.
        FilterPart.setMode(RevisionFilterMode.BEFORE_REVISION);
        FilterPart.applyFilter(revisionPanel);
    }
}
