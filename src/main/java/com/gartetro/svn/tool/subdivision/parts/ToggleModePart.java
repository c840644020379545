package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A "view" and an "edit" button that switch a control between read-only and editable; the button
 * of the current mode is disabled. It starts in view mode.
 */
class ToggleModePart extends Composite {

	private final Button viewButton;

	private final Button editButton;

	private final Control target;

	ToggleModePart(Composite parent, Control target) {
		super(parent, SWT.NONE);
		this.target = target;
		setLayout(new GridLayout(2, true));
		viewButton = new Button(this, SWT.PUSH);
		viewButton.addSelectionListener(new EnableViewModeListener(this));
		editButton = new Button(this, SWT.PUSH);
		editButton.addSelectionListener(new EnableEditModeListener(this));
		// The part starts in view mode: the view button is disabled, and the next line makes the
		// target read-only, so only "edit" can be pressed.
		viewButton.setEnabled(false);
		setEditMode(false);
	}

	Button getViewButton() {
		return viewButton;
	}

	Button getEditButton() {
		return editButton;
	}

	/**
	 * Makes the target control editable or read-only.
	 */
	void setEditMode(boolean edit) {
		// This touches only the target; the enabled state of the two buttons is not changed here.
		target.setEnabled(edit);
	}
}
