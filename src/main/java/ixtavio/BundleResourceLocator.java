package ixtavio;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Finds a plug-in's resource: in its bundle when running in OSGi, else on the class path.
 */
class BundleResourceLocator implements ResourceLocator {

	@Override
	public URL locate(String pluginId, String path) {
		// No bundle for this class means no OSGi; the path is then looked up on the class path and
		// pluginId is ignored.
		if (FrameworkUtil.getBundle(Images.class) == null)
			return Images.class.getClassLoader().getResource(path);
		Bundle bundle = Platform.getBundle(pluginId);
		// An unknown plug-in id gives null.
		return bundle == null ? null : bundle.getEntry(path);
	}
}
