/*
 * On a mouse press, switches the source page to the repository option by resetting its radios and
 * fields and then setting up the repository ones.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class RepoSelectListener
        extends MouseAdapter {

    final SourceSelectionPage panel;

    RepoSelectListener(SourceSelectionPage panel) {
        
        this.panel = panel;
    }

    @Override
    public void mouseDown(final MouseEvent e) {
        
        SourceSelectionPage.callDeselectRadios(panel);
        SourceSelectionPage.getRepoRadio(panel).setSelection(true);
        // The disable step runs before the enable step, so the enable step decides which fields
        // end up active.
        SourceSelectionPage.callDisableAllFields(panel);
        SourceSelectionPage.callEnableRepoFields(panel);
    }
}
