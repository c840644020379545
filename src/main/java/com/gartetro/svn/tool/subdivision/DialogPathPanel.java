package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks a question of the Subversion client, such as a certificate file or its pass phrase. The
 * answer can be typed or browsed for; it is hidden unless the client lets it echo.
 */
class DialogPathPanel extends Dialog {

	private final String message;

	private final String question;

	private final boolean echo;

	private String answer;

	private Text pathField;

	/**
	 * @param maySave
	 *            whether the client lets the answer be saved; the dialog offers no saving
	 */
	DialogPathPanel(Shell parentShell, String message, String question, boolean echo, boolean maySave) {
		super(parentShell);
		this.message = message;
		this.question = question;
		this.echo = echo;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		Label messageLabel = new Label(area, SWT.WRAP);
		messageLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		messageLabel.setText(message == null ? "" : message);
		Label questionLabel = new Label(area, SWT.WRAP);
		questionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		questionLabel.setText(question == null ? "" : question);
		// Without echo, the answer is masked like a password.
		pathField = new Text(area, echo ? SWT.BORDER : SWT.BORDER | SWT.PASSWORD);
		pathField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button browseButton = new Button(area, SWT.NONE);
		browseButton.addSelectionListener(new AnswerFileBrowseListener(this));
		return area;
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed, which closes the dialog and disposes the field.
		answer = pathField.getText();
		super.okPressed();
	}

	/**
	 * @return the answer, which is the pass phrase when one was asked
	 */
	String getPassword() {
		// Same value as getAnswer; null unless OK was pressed.
		return answer;
	}

	String getAnswer() {
		return answer;
	}

	static Text getPathField(DialogPathPanel panel) {
		return panel.pathField;
	}
}
