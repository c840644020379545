package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that hosts the run wizard of the views ({@link DialogSettings}) and the options wizard of the run page
 * ({@link DialogOptions}).
 */
public class ChoiceDialog extends WizardDialog {

	/**
	 * @param parentShell the parent shell
	 * @param wizard the wizard to show
	 */
	public ChoiceDialog(Shell parentShell, IWizard wizard) {
		// Behaves exactly as WizardDialog.
		super(parentShell, wizard);
	}
}
