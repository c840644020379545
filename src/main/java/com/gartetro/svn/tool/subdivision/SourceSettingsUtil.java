package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ModelException;
import com.gartetro.svn.tool.model.ProjectModel;

import org.osgi.service.prefs.BackingStoreException;

/**
 * Stores the settings of a project in its location folder.
 */
final class SourceSettingsUtil {

	private SourceSettingsUtil() {
	}

	/**
	 * @param model
	 *            the project to store
	 * @throws BackingStoreException
	 *             if the project cannot be written
	 */
	static void save(ProjectModel model) throws BackingStoreException {
		try {
			model.saveAll();
		} catch (ModelException e) {
			// Rethrown with message and cause kept, so the wizard can show it on the current page.
			throw new BackingStoreException(e.getMessage(), e);
		}
	}
}
