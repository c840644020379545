/*
 * Opens a ChoiceDialog over the extract view's shell with a DialogSettings built from that view's
 * shell and services. Both are created anew on each click, so the fields are read as they stand at
 * that moment.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.DialogSettings;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExtractOpenDialogListener extends SelectionAdapter {
    final ViewExtractPartNew extractPart;

    ExtractOpenDialogListener(ViewExtractPartNew view) {
        this.extractPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The shell serves twice, as the dialog's parent and as the first DialogSettings argument.
        new ChoiceDialog(
                extractPart.shell,
                new DialogSettings(
                        extractPart.shell,
                        extractPart.uiSync,
                        extractPart.svnToolService,
                        extractPart.controller,
                        extractPart.logService,
                        extractPart.extensionRegistry,
                        extractPart.taskRunner,
                        extractPart.executionContext,
                        extractPart.progressService))
                .open();
    }
}
