package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.IndexedResolver;
import com.gartetro.svn.tool.model.Item;
import com.gartetro.svn.tool.model.ModelItem;
import com.gartetro.svn.tool.subdivision.ItemLabel;
import com.gartetro.svn.tool.subdivision.UnderlineColorStyler;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Name column of the split tree: a node that is no longer present is struck out, and a node with
 * a counterpart (see the counterpart columns) is underlined.
 */
class NameLabelProvider extends DecoratedItemLabelProvider {

	private static final Styler COUNTERPART_STYLER = new UnderlineColorStyler(null, null, true);

	final IndexedResolver resolver;

	NameLabelProvider(ImageRegistry imageRegistry, FontRegistry fontRegistry, IndexedResolver resolver, TreeViewer viewer) {
		super(imageRegistry, fontRegistry, viewer);
		this.resolver = resolver;
	}

	@Override
	Styler getStyler(ModelItem item, ItemLabel label) {
		// A highlighted label keeps its strikeout even when the node has a counterpart. Otherwise,
		// a counterpart in target 1 or 2 underlines the name.
		if (!label.isHighlighted() && item instanceof Item
				&& (this.resolver.findTarget((Item) item, 1) != null || this.resolver.findTarget((Item) item, 2) != null)) {
			return COUNTERPART_STYLER;
		}
		// With no counterpart, or for a non-Item, the base styler applies: strikeout when
		// highlighted, otherwise none.
		return super.getStyler(item, label);
	}
}
