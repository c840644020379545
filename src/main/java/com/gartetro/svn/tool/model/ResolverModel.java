package com.gartetro.svn.tool.model;

/**
 * Resolves an item to the node it was copied from.
 */
public interface ResolverModel {

	/**
	 * @return the copy source of the item, or null
	 */
	EntryNode findTarget(Item item);
}
