package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.IndexedResolver;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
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
			if (this.resolver.findTarget(node, 1) != null || this.resolver.findTarget(node, 2) != null) {
				if (this.imageRegistry.getDescriptor(Dialog.DLG_IMG_MESSAGE_INFO) == null) {
					this.imageRegistry.put(Dialog.DLG_IMG_MESSAGE_INFO,
							JFaceResources.getImageRegistry().getDescriptor(Dialog.DLG_IMG_MESSAGE_INFO));
				}
				cell.setImage(this.imageRegistry.get(Dialog.DLG_IMG_MESSAGE_INFO));
			} else {
				cell.setImage(null);
			}
		} else {
			cell.setText("");
			cell.setImage(null);
		}
	}
}
