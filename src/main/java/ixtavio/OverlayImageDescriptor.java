/*
 * Builds a composite image by drawing a base image and then an overlay in one of its four corners,
 * chosen by overlayPosition. Corner offsets come from the stored base and overlay bounds. getSize
 * returns the size given to the constructor, and that size sets the canvas.
 */
package ixtavio;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

class OverlayImageDescriptor extends CompositeImageDescriptor {
	private final Image image;

	// 1 top left, 2 top right, 3 bottom left, 4 bottom right
	private final int overlayPosition;

	private final Image overlayImage;

	private final Rectangle baseBounds;

	private final Rectangle overlayBounds;

	private final Point size;

	OverlayImageDescriptor(Image baseImage, int overlayPosition, Image overlayImage,
		Rectangle baseBounds, Rectangle overlayBounds, Point size) {
		super();
		this.image = baseImage;
		this.overlayPosition = overlayPosition;
		this.overlayImage = overlayImage;
		this.baseBounds = baseBounds;
		this.overlayBounds = overlayBounds;
		this.size = size;
	}

	protected void drawCompositeImage(int width, int height) {
		String[] flags = Switches.get();
		
		// The base is drawn first at the origin, so the overlay paints over it.
		drawImage(image.getImageData(), 0, 0);
		
		if(overlayPosition == 1) {
			drawImage(overlayImage.getImageData(), 0, 0);
			if(flags == null)
				return;
		}
			
		if(overlayPosition == 2) {
			// To sit at the right edge, the overlay starts at base width minus overlay width: a
			// 16-pixel base and a 7-pixel overlay give x = 9.
			drawImage(overlayImage.getImageData(), baseBounds.width - overlayBounds.width, 0);
			if(flags == null)
				return;
		}
		
		if(overlayPosition == 3) {
			drawImage(overlayImage.getImageData(), 0, baseBounds.height - overlayBounds.height);
			if(flags == null)
				return;
		}
		
		if(overlayPosition == 4) {
			// Both offsets apply here; an overlayPosition outside 1 to 4 leaves only the base
			// image drawn.
			drawImage(overlayImage.getImageData(), baseBounds.width - overlayBounds.width, baseBounds.height - overlayBounds.height);
		}
	}

	protected Point getSize() {
		return size;
	}
}
