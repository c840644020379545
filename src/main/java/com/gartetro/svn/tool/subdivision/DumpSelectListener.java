/*
 * On a mouse press, switches the source page to the dump option by resetting its radios and fields
 * and then setting up the dump ones.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DumpSelectListener
        extends MouseAdapter {

    final SourceSelectionPage panel;

    DumpSelectListener(final SourceSelectionPage panel) {
        
        this.panel = panel;
    }

    @Override
    public void mouseDown(final MouseEvent e) {
        
        SourceSelectionPage.callDeselectRadios(panel);
        SourceSelectionPage.getDumpRadio(panel).setSelection(true);
        // The disable step runs before the enable step, so the enable step decides which fields
        // end up active.
        SourceSelectionPage.callDisableAllFields(panel);
        SourceSelectionPage.callEnableDumpFields(panel);
    }
}
