package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.IndexedResolver;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Index column of the split tree: the node's id (which the search box finds) and an indicator
 * for a node that has a counterpart.
 */
class IconLabelProvider extends CellLabelProvider {

	final ImageRegistry imageRegistry;

	final IndexedResolver resolver;

	IconLabelProvider(ImageRegistry imageRegistry, IndexedResolver resolver) {
		this.imageRegistry = imageRegistry;
		this.resolver = resolver;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof EntryNode) {
			EntryNode node = (EntryNode) element;
			cell.setText(String.valueOf(node.getNumber()));
			// A counterpart in either target, 1 or 2, shows the info icon.
			if (this.resolver.findTarget(node, 1) != null || this.resolver.findTarget(node, 2) != null) {
				cell.setImage(StatusLabelProvider.dialogImage(this.imageRegistry, Dialog.DLG_IMG_MESSAGE_INFO));
			} else {
				// The image is cleared because cells are reused across rows, and the previous
				// row's icon would otherwise remain.
				cell.setImage(null);
			}
		} else {
			cell.setText("");
			cell.setImage(null);
		}
	}
}
