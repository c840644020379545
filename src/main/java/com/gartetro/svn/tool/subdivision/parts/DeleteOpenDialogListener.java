/*
 * Opens a ChoiceDialog over the delete view's shell and hands it a DialogSettings built from that
 * view's shell and services. Both objects are created anew on each click, so the fields are read
 * as the view holds them at that moment.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.DialogSettings;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteOpenDialogListener extends SelectionAdapter {
    final ViewDeletePartNew deletePart;

    DeleteOpenDialogListener(ViewDeletePartNew view) {
        this.deletePart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The shell is used twice, as the dialog's parent and as the first DialogSettings
        // argument; the dialog opens on the UI thread that delivered the event.
        new ChoiceDialog(
                deletePart.shell,
                new DialogSettings(
                        deletePart.shell,
                        deletePart.uiSync,
                        deletePart.svnToolService,
                        deletePart.controller,
                        deletePart.logService,
                        deletePart.extensionRegistry,
                        deletePart.taskRunner,
                        deletePart.executionContext,
                        deletePart.progressService))
                .open();
    }
}
