/*
 * Presents the operation mode as four radios in a two-column grid, each followed by a label. The
 * page keeps the chosen mode in one field. A ModeSelectionListener writes to it through
 * setOperationMode when a radio becomes selected, and the wizard reads it through getMode. The
 * labels of the two split radios get mouse listeners and a shared hand cursor, so clicking them
 * acts on the radios. The listeners reach the radios through the static getters.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationMode;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * First page of the New Project wizard: the operation mode. The first two radios extract and
 * delete paths; the third and the fourth split the repository, and their labels select them
 * when clicked.
 */
class SplitModePanel extends WizardPage {

	/**
	 * Starts as the mode passed in and changes only when a radio is selected.
	 */
	private OperationMode mode;

	private Button firstButton;

	private Button secondButton;

	private Button thirdButton;

	private Button fourthButton;

	/**
	 * @param mode
	 *            the mode selected when the page opens
	 */
	protected SplitModePanel(OperationMode mode) {
		super("SplitModePanel");
		this.mode = mode;
	}

	@Override
	public void createControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(2, false));
		// One listener instance serves both clickable labels.
		CursorHandTrackListener handCursor = new CursorHandTrackListener(parent.getShell(), parent.getDisplay());

		firstButton = new Button(content, SWT.RADIO);
		firstButton.addSelectionListener(new ModeSelectionListener(this, OperationMode.EXTRACT_FROM_REPO));
		// An empty label fills the second column so that the next radio starts a new row.
		new Label(content, SWT.NONE);
		secondButton = new Button(content, SWT.RADIO);
		secondButton.addSelectionListener(new ModeSelectionListener(this, OperationMode.DELETE_FROM_REPO));
		new Label(content, SWT.NONE);
		thirdButton = new Button(content, SWT.RADIO);
		// The third and fourth radios both map to SPLIT_REPO, so getMode returns the same value
		// for either.
		thirdButton.addSelectionListener(new ModeSelectionListener(this, OperationMode.SPLIT_REPO));
		Label thirdLabel = new Label(content, SWT.NONE);
		thirdLabel.addMouseListener(new SplitRepoFirstOptionListener(this));
		thirdLabel.addMouseTrackListener(handCursor);
		fourthButton = new Button(content, SWT.RADIO);
		fourthButton.addSelectionListener(new ModeSelectionListener(this, OperationMode.SPLIT_REPO));
		Label fourthLabel = new Label(content, SWT.NONE);
		fourthLabel.addMouseListener(new SplitRepoSecondOptionListener(this));
		fourthLabel.addMouseTrackListener(handCursor);

		// Setting the selection in code fires no SelectionEvent in SWT, so the mode field keeps
		// the value given to the constructor.
		firstButton.setSelection(mode == OperationMode.EXTRACT_FROM_REPO);
		secondButton.setSelection(mode == OperationMode.DELETE_FROM_REPO);
		thirdButton.setSelection(mode == OperationMode.SPLIT_REPO);
	}

	/**
	 * @return the chosen operation mode
	 */
	OperationMode getMode() {
		return mode;
	}

	/**
	 * Package-level static access lets the label listeners change which radio is selected.
	 */
	static Button getFirstButton(SplitModePanel panel) {
		return panel.firstButton;
	}

	static Button getSecondButton(SplitModePanel panel) {
		return panel.secondButton;
	}

	static Button getThirdButton(SplitModePanel panel) {
		return panel.thirdButton;
	}

	static Button getFourthButton(SplitModePanel panel) {
		return panel.fourthButton;
	}

	static void setOperationMode(SplitModePanel panel, OperationMode mode) {
		panel.mode = mode;
	}
}
