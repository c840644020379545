package com.gartetro.svn.tool.model;

/**
 * Finds the node an item was copied from.
 */
public interface CheckModel {

	/**
	 * @return the copy source of the item, or null
	 */
	EntryNode findTarget(Item item);
}
