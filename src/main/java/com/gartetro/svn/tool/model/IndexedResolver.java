package com.gartetro.svn.tool.model;

import java.util.List;

/**
 * The split view's access to the project: the loaded nodes, their counterparts and reloading.
 */
public interface IndexedResolver extends IndexedCheckModel {

	/**
	 * @return every group node of the loaded model (empty before a load)
	 */
	List<GroupNode> getAvailable();

	/**
	 * Takes the service's model again and applies the held marks to it.
	 *
	 * @return true when the model changed, i.e. the service holds another one
	 */
	boolean reload();
}
