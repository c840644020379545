package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

/**
 * Image descriptor that draws a base image, whose data the subclass creates, with overlay images in
 * its corners: the overlays of index 0 at the top left, 1 top right, 2 bottom left, 3 bottom right.
 */
public abstract class ItemListPanel extends CompositeImageDescriptor {

	/** Size of the composite image when none is given. */
	private static final Point DEFAULT_SIZE = new Point(16, 16);

	private final ImageDescriptor[][] overlays;

	private final Point size;

	/**
	 * @param overlays the overlay images per corner (may be null, as may each corner and image)
	 * @param size the size of the composite image, or null for 16x16
	 */
	protected ItemListPanel(ImageDescriptor[][] overlays, Point size) {
		this.overlays = overlays;
		this.size = size == null ? DEFAULT_SIZE : size;
	}

	/**
	 * Returns the data of the base image.
	 */
	protected abstract ImageData createImageData();

	@Override
	protected void drawCompositeImage(int width, int height) {
		ImageData base = createImageData();
		if (base != null)
			drawImage(base, 0, 0);
		if (overlays == null)
			return;
		// Corners past index 3 are ignored, and a null corner or overlay is skipped.
		for (int corner = 0; corner < overlays.length && corner < 4; corner++) {
			if (overlays[corner] == null)
				continue;
			for (ImageDescriptor overlay : overlays[corner]) {
				// Zoom 100 takes the overlay at its plain size.
				ImageData data = overlay == null ? null : overlay.getImageData(100);
				if (data == null)
					continue;
				// Even corners sit at the left and odd ones at the right, right edge on right
				// edge. For example, a 7-wide overlay on a 16-wide image goes at x 9.
				int x = corner % 2 == 0 ? 0 : width - data.width;
				// Corners 0 and 1 are at the top, and corners 2 and 3 at the bottom, bottom edge
				// on bottom edge.
				int y = corner < 2 ? 0 : height - data.height;
				drawImage(data, x, y);
			}
		}
	}

	@Override
	protected Point getSize() {
		return size;
	}
}
