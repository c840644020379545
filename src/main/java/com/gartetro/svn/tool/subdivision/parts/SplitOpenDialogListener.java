/*
 * Opens a ChoiceDialog over the split view's shell with a DialogSettings built from that view's
 * shell and services. Both are created anew on each click, so the fields are read as they stand at
 * that moment.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.DialogSettings;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SplitOpenDialogListener extends SelectionAdapter {
    final ViewSplitPartNew splitPart;

    SplitOpenDialogListener(ViewSplitPartNew view) {
        this.splitPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The shell serves twice, as the dialog's parent and as the first DialogSettings argument.
        new ChoiceDialog(
                splitPart.shell,
                new DialogSettings(
                        splitPart.shell,
                        splitPart.uiSync,
                        splitPart.svnToolService,
                        splitPart.controller,
                        splitPart.logService,
                        splitPart.extensionRegistry,
                        splitPart.taskRunner,
                        splitPart.executionContext,
                        splitPart.progressService))
                .open();
    }
}
