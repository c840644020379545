package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationMode;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Sets the mode of its radio on the mode page when the radio gets selected.
 */
class ModeSelectionListener extends SelectionAdapter {

	final SplitModePanel panel;

	private final OperationMode mode;

	ModeSelectionListener(SplitModePanel panel, OperationMode mode) {
		this.panel = panel;
		this.mode = mode;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// A radio group also fires for the radio that loses the selection, so only the radio now
		// selected sets the mode.
		if (((Button) e.widget).getSelection()) {
			SplitModePanel.setOperationMode(panel, mode);
		}
	}
}
