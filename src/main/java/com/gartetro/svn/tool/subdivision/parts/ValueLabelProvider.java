package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.IndexedResolver;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Check box column of the split tree for one target repository: checked when the node is marked
 * for it (see {@link CheckEditingSupport}).
 */
class ValueLabelProvider extends CellLabelProvider {

	static final String CHECKED = "\u2611";

	static final String UNCHECKED = "\u2610";

	private final int level;

	ValueLabelProvider(ImageRegistry imageRegistry, IndexedResolver resolver, int level) {
		this.level = level;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		// Locked nodes and elements that are not EntryNodes get no box at all, so they do not read
		// as unchecked.
		if (element instanceof EntryNode && !((EntryNode) element).isLocked()) {
			// A node is checked only where its target equals this column's level. A node whose
			// target is another level shows an empty box here.
			cell.setText(((EntryNode) element).getTarget() == this.level ? CHECKED : UNCHECKED);
		} else {
			cell.setText("");
		}
	}
}
