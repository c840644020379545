/*
 * Opens a ChoiceDialog over the diagnostics view's shell with a DialogSettings built from that
 * view's shell, selection service and other services, creating both anew on every click.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.DialogSettings;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DiagnosticsOpenDialogListener extends SelectionAdapter {
    final ViewDiagnosticsModeNew diagnosticsPart;

    DiagnosticsOpenDialogListener(ViewDiagnosticsModeNew view) {
        this.diagnosticsPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Where the delete, extract and split listeners pass controller, this call passes
        // selectionService, and it puts progressService fifth instead of last, so Java binds it to
        // whichever DialogSettings constructor matches these argument types.
        new ChoiceDialog(
                diagnosticsPart.shell,
                new DialogSettings(
                        diagnosticsPart.shell,
                        diagnosticsPart.uiSync,
                        diagnosticsPart.selectionService,
                        diagnosticsPart.svnToolService,
                        diagnosticsPart.progressService,
                        diagnosticsPart.logService,
                        diagnosticsPart.extensionRegistry,
                        diagnosticsPart.taskRunner,
                        diagnosticsPart.executionContext))
                .open();
    }
}
