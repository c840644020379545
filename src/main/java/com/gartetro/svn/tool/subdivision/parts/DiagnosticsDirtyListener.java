package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;

/**
 * Listener that sets part dirty state when model is changed.
 */
class DiagnosticsDirtyListener implements IChangeListener {

	@Override
	public void handleChange(ChangeEvent event) {
		if (owner.part != null) {
			owner.part.setDirty(true);
		}
	}

	DiagnosticsDirtyListener(ViewDiagnosticsModeNew owner) {
		this.owner = owner;
	}

	final ViewDiagnosticsModeNew owner;

}
