/*
 * On a mouse press, switches the source page to the SVN URL option by resetting its radios and
 * fields and then setting up the URL ones.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class SvnUrlSelectListener
        extends MouseAdapter {

    final SourceSelectionPage panel;

    SvnUrlSelectListener(SourceSelectionPage panel) {
        
        this.panel = panel;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        
        SourceSelectionPage.callDeselectRadios(panel);
        SourceSelectionPage.getSvnUrlRadio(panel).setSelection(true);
        // The disable step runs before the enable step, so the enable step decides which fields
        // end up active.
        SourceSelectionPage.callDisableAllFields(panel);
        SourceSelectionPage.callEnableSvnUrlFields(panel);
    }
}
