/*
 * Selection handler that checks every unchecked table row whose data is a CheckableItem not marked
 * fixed. Rows that are already checked, rows marked fixed, and rows with other data or no data are
 * left as they are.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

class CheckAvailableItemsListener extends SelectionAdapter {

	final OutputPart owner;

	CheckAvailableItemsListener(final OutputPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		for (final TableItem item : owner.getTable().getItems()) {
			final Object data = item.getData();
			if (data != null && !item.getChecked()
					&& data instanceof CheckableItem) {
				if (!((CheckableItem) data).isFixed())
					item.setChecked(true);
			}
		}
	}

}
