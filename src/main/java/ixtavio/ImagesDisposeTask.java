package ixtavio;

/**
 * Disposes the images of {@link Images} when the display is disposed.
 */
class ImagesDisposeTask implements Runnable {

	@Override
	public void run() {
		// Registered by Images.getImage with the first image; runs while the display is disposed.
		Images.dispose();
	}
}
