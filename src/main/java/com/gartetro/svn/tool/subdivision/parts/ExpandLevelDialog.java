package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Asks for the level to which the split tree is expanded.
 */
class ExpandLevelDialog extends Dialog {

	private Spinner levelSpinner;

	/**
	 * Starts at 2. The spinner opens on it, and it is kept when the dialog is cancelled.
	 */
	private int level = 2;

	ExpandLevelDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		this.levelSpinner = new Spinner(area, SWT.BORDER);
		// Range 1 to 99, no decimal digits, step 1, page step 5.
		this.levelSpinner.setValues(this.level, 1, 99, 0, 1, 5);
		this.levelSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return area;
	}

	@Override
	protected void okPressed() {
		// The spinner is read before super.okPressed closes the dialog and disposes it.
		this.level = this.levelSpinner.getSelection();
		super.okPressed();
	}

	/**
	 * @return the level chosen when the dialog was closed with OK
	 */
	int getLevel() {
		return this.level;
	}
}
