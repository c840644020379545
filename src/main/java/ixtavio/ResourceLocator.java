/*
 * Declares one lookup that maps pkg and a resource name to a URL.
 */
package ixtavio;

import java.net.URL;

public interface ResourceLocator {
    URL locate(String pkg, String resourceName);
}
