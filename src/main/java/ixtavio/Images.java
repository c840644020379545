package ixtavio;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Images of a plug-in, given by the plug-in's id and the image's path inside it. They are found in
 * the plug-in's bundle when running in OSGi, and on the class path otherwise; an image that is not
 * found (or can't be read) is null. Images are created once and disposed with the display.
 */
public final class Images {

	/** Finds a plug-in's resource: in its bundle when running in OSGi, else on the class path. */
	private static final ResourceLocator LOCATOR = new BundleResourceLocator();

	/**
	 * Null values are cached too. containsKey tells a missing image from one not looked up yet, so
	 * each missing path is searched once.
	 */
	private static final Map<String, ImageDescriptor> descriptors = new HashMap<>();

	private static final Map<String, Image> images = new HashMap<>();

	private Images() {
	}

	/**
	 * Returns the descriptor of the image at path in the plug-in pluginId, or null if there is none.
	 */
	public static synchronized ImageDescriptor getDescriptor(String pluginId, String path) {
		// For example, plug-in "p" and path "icons/a.png" give the key "p/icons/a.png".
		String key = pluginId + '/' + path;
		if (!descriptors.containsKey(key)) {
			URL url = LOCATOR.locate(pluginId, path);
			ImageDescriptor descriptor = url == null ? null : ImageDescriptor.createFromURL(url);
			// a URL that yields no image data (a folder, a broken file) finds no image either
			if (descriptor != null && descriptor.getImageData(100) == null)
				descriptor = null;
			descriptors.put(key, descriptor);
		}
		return descriptors.get(key);
	}

	/**
	 * Returns the image at path in the plug-in pluginId, or null if there is none. Call it in the UI
	 * thread; the image is shared, so don't dispose it.
	 */
	public static synchronized Image getImage(String pluginId, String path) {
		String key = pluginId + '/' + path;
		if (!images.containsKey(key)) {
			ImageDescriptor descriptor = getDescriptor(pluginId, path);
			// With false, createImage returns null instead of a default image when the data can't
			// be read.
			Image image = descriptor == null ? null : descriptor.createImage(false);
			// The dispose task is registered with the first image only. dispose empties the map,
			// so the next image registers it again.
			if (images.isEmpty())
				Display.getCurrent().disposeExec(new ImagesDisposeTask());
			images.put(key, image);
		}
		return images.get(key);
	}

	/**
	 * Only the images are disposed; the descriptors stay cached and are reused for new images.
	 */
	static synchronized void dispose() {
		for (Image image : images.values())
			if (image != null)
				image.dispose();
		images.clear();
	}
}
