package ixtavio;

/**
 * Disposes the fonts of {@link SwtResources} when the display is disposed.
 */
class FontsDisposeTask implements Runnable {

	@Override
	public void run() {
		// Registered by SwtResources.getFont with the first font only; runs in the UI thread while
		// the display is disposed.
		SwtResources.dispose();
	}
}
