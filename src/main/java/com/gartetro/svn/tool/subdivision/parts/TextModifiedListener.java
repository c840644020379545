/*
 * Marks the owner part dirty on each text modification, through the static markDirty helper with
 * the owner passed explicitly.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextModifiedListener implements ModifyListener {
	final ViewDeletePartNew owner;

	TextModifiedListener(ViewDeletePartNew owner) {
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e) {
		ViewDeletePartNew.markDirty(owner, true);
	}
}
