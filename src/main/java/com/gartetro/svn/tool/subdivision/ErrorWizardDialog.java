package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

/**
 * The New Project wizard dialog, opened again after a failed load.
 */
public class ErrorWizardDialog extends OptionsDialog {

	/**
	 * Adds nothing to OptionsDialog.
	 */
	public ErrorWizardDialog(Shell parentShell, IWizard wizard) {
		super(parentShell, wizard);
	}
}
