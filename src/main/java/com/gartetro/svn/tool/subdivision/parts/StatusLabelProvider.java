package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Status column of the split tree: a warning for a node whose marks would cut its copy history
 * (see {@link EntryNode#isFlagged()}).
 */
class StatusLabelProvider extends CellLabelProvider {

	final ImageRegistry imageRegistry;

	StatusLabelProvider(ImageRegistry imageRegistry) {
		this.imageRegistry = imageRegistry;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof EntryNode && ((EntryNode) element).isFlagged()) {
			if (this.imageRegistry.getDescriptor(Dialog.DLG_IMG_MESSAGE_WARNING) == null) {
				this.imageRegistry.put(Dialog.DLG_IMG_MESSAGE_WARNING,
						JFaceResources.getImageRegistry().getDescriptor(Dialog.DLG_IMG_MESSAGE_WARNING));
			}
			cell.setImage(this.imageRegistry.get(Dialog.DLG_IMG_MESSAGE_WARNING));
		} else {
			cell.setImage(null);
		}
	}
}
