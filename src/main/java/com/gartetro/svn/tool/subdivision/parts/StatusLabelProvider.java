package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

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
			cell.setImage(dialogImage(this.imageRegistry, Dialog.DLG_IMG_MESSAGE_WARNING));
		} else {
			// The image is cleared for other rows, because cells are reused.
			cell.setImage(null);
		}
	}

	/**
	 * @return the JFace dialog image of the key, put into the registry on its first use
	 */
	static Image dialogImage(ImageRegistry registry, String key) {
		// The descriptor is copied from the JFace registry once per key; later calls get the image
		// this registry already holds.
		if (registry.getDescriptor(key) == null) {
			registry.put(key, JFaceResources.getImageRegistry().getDescriptor(key));
		}
		return registry.get(key);
	}
}
