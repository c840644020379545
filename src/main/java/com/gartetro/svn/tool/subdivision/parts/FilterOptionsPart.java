/*
 * Subclass that only replaces addListeners. FilterPart's constructor calls that method after
 * creating every widget, so the override runs before this constructor's body returns. It can touch
 * only the inherited widgets.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The filter panel of {@link FilterPart} with the listeners that call it by this name.
 */
class FilterOptionsPart extends FilterPart {

	FilterOptionsPart(Composite parent, StructuredViewer viewer) {
		super(parent, viewer);
	}

	@Override
	void addListeners() {
		// None of the base listeners are attached; these six are the only ones.
		allButton.addSelectionListener(new FilterAllFilesListener(this));
		dateButton.addSelectionListener(new FilterBeforeDateListener(this));
		dateWidget.addSelectionListener(new FilterDateListener(this));
		revisionButton.addSelectionListener(new FilterBeforeRevisionListener(this));
		fromSpinner.addSelectionListener(new FilterStartDateListener(this));
		toSpinner.addSelectionListener(new FilterEndDateListener(this));
	}
}
