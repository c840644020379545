package ixtavio;

import org.eclipse.swt.graphics.Image;

/**
 * Images of a plug-in, given by the plug-in's id and the image's path inside it; see {@link Images}.
 */
public final class PluginImages {

	private PluginImages() {
	}

	/**
	 * Returns the image at path in the plug-in pluginId, or null if there is none.
	 */
	public static Image getImage(String pluginId, String path) {
		// The image is shared and cached, so callers must not dispose it; it is null when not
		// found.
		return Images.getImage(pluginId, path);
	}
}
