package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class SvnUrlSelectListener
        extends MouseAdapter {

    final SourceSelectionPage panel;

    SvnUrlSelectListener(SourceSelectionPage p) {
        
        panel = p;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        
        SourceSelectionPage.callDeselectRadios(panel);
        SourceSelectionPage.getSvnUrlRadio(panel).setSelection(true);
        SourceSelectionPage.callDisableAllFields(panel);
        SourceSelectionPage.callEnableSvnUrlFields(panel);
    }
}
