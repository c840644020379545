/*
 * Turns a model item into an ItemLabel. The text comes from the inherited label text, and the
 * label is highlighted when the item is not active.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ModelItem;
import com.gartetro.svn.tool.subdivision.ItemLabel;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnViewer;

public class DecoratedItemLabelProvider extends ModelItemLabelProvider {

	/**
	 * Passes the registries and viewer straight to the superclass; this subclass keeps no state of
	 * its own.
	 */
	public DecoratedItemLabelProvider(ImageRegistry imageRegistry, FontRegistry fontRegistry,
			ColumnViewer viewer) {
		super(imageRegistry, fontRegistry, viewer);
	}

	@Override
	public ItemLabel createLabel(ModelItem item) {
		String text = getLabelText(item);
		ItemLabel decorated = new ItemLabel(text);
		// inactive items get highlighted
		if (!item.isActive()) {
			decorated.setHighlighted(true);
		}
		return decorated;
	}

}
