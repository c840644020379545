/*
 * Collects credentials in a JFace dialog. createDialogArea builds the message, the user name and
 * password fields and, only when saving may be offered, a save check box.
 * createButtonsForButtonBar then wires the fields to OK. okPressed copies the texts into plain
 * fields, so the getters report typed values only after OK. Until then username stays the offered
 * one, password null and saveAllowed false.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the user name and password of a Subversion realm. OK is enabled while either of them
 * is given.
 */
class CredentialsDialog extends Dialog {

	private final String message;

	private final boolean maySave;

	private String username;

	private String password;

	private boolean saveAllowed;

	private Text usernameText;

	private Text passwordText;

	private Button saveButton;

	/**
	 * @param message
	 *            the realm that asks
	 * @param username
	 *            the user name offered
	 * @param maySave
	 *            whether the user may let the credentials be saved
	 */
	CredentialsDialog(Shell parentShell, String message, String username, boolean maySave) {
		super(parentShell);
		this.message = message;
		this.username = username;
		this.maySave = maySave;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		Label messageLabel = new Label(area, SWT.WRAP);
		messageLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		messageLabel.setText(message == null ? "" : message);
		// Empty labels fill the first of the two grid columns before each text field.
		new Label(area, SWT.NONE);
		usernameText = new Text(area, SWT.BORDER);
		usernameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		usernameText.setText(username == null ? "" : username);
		new Label(area, SWT.NONE);
		// SWT.PASSWORD masks the typed characters.
		passwordText = new Text(area, SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (maySave) {
			saveButton = new Button(area, SWT.CHECK);
			saveButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The OK button exists only after super.createButtonsForButtonBar, so the listeners are
		// attached here, once both the fields and OK exist.
		usernameText.addModifyListener(new CredentialsTextListener(this));
		passwordText.addModifyListener(new CredentialsTextListener(this));
		// Fires the modify listeners once with an empty event, so OK starts in the state the
		// offered user name calls for.
		usernameText.notifyListeners(SWT.Modify, new Event());
	}

	@Override
	protected void okPressed() {
		username = usernameText.getText();
		password = passwordText.getText();
		// False whenever no check box was made.
		saveAllowed = saveButton != null && saveButton.getSelection();
		super.okPressed();
	}

	String getUsername() {
		return username;
	}

	String getPassword() {
		return password;
	}

	boolean isSaveAllowed() {
		return saveAllowed;
	}

	/**
	 * These static accessors give other classes of the package the OK button and the text fields.
	 */
	static Button getOkButton(CredentialsDialog dialog) {
		return dialog.getButton(IDialogConstants.OK_ID);
	}

	static Text getUsernameText(CredentialsDialog dialog) {
		return dialog.usernameText;
	}

	static Text getPasswordText(CredentialsDialog dialog) {
		return dialog.passwordText;
	}
}
