package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.IndexedResolver;
import com.gartetro.svn.tool.model.Item;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Counterpart column of the split tree: the path of the node the resolver finds for the column
 * (see {@link IndexedCheckEditingSupport}, which selects it).
 */
class TextLabelProvider extends CellLabelProvider {

	final IndexedResolver resolver;

	private final int column;

	TextLabelProvider(ImageRegistry imageRegistry, IndexedResolver resolver, int column) {
		this.resolver = resolver;
		this.column = column;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		// Only an Item is resolved. Any other element, or an Item the resolver finds no node for
		// in this column, gets an empty cell rather than a null text.
		EntryNode target = element instanceof Item ? this.resolver.findTarget((Item) element, this.column) : null;
		cell.setText(target == null ? "" : target.getPath());
	}
}
