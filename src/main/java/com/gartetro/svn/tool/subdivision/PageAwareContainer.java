package com.gartetro.svn.tool.subdivision;

/**
 * A wizard container that lets its registered pages check their input when Next is pressed.
 */
public interface PageAwareContainer {

	/**
	 * @param page
	 *            the page whose {@link PageLoader#loadSource()} runs before the wizard leaves it
	 */
	void registerPage(PageLoader page);
}
