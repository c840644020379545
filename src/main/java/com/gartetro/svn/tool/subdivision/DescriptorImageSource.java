/*
 * Supplies image data to the ItemListPanel superclass from a JFace image descriptor, passing the
 * overlay descriptor grid and optional region size straight to the superclass constructor.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

public class DescriptorImageSource extends ItemListPanel {
	private ImageDescriptor descriptor;

	public DescriptorImageSource(ImageDescriptor descriptor, ImageDescriptor[][] overlays) {
		this(descriptor, overlays, null);
	}

	public DescriptorImageSource(ImageDescriptor descriptor, ImageDescriptor[][] overlays, Point regionSize) {
		super(overlays, regionSize);
		this.descriptor = descriptor;
		// fall back to the platform's "missing image" placeholder
		if (this.descriptor == null)
			this.descriptor = ImageDescriptor.getMissingImageDescriptor();
	}

	@Override
	protected ImageData createImageData() {
		// Never null here, since the constructor replaces a null descriptor with the placeholder.
		return descriptor.getImageData();
	}

}
