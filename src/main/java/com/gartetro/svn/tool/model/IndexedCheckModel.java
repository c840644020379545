package com.gartetro.svn.tool.model;

/**
 * Finds the counterpart of an item for one of several columns.
 */
public interface IndexedCheckModel {

	/**
	 * @param item the item
	 * @param column 1 for the node the item was copied from, 2 for the first node copied from it
	 * @return the counterpart, or null
	 */
	EntryNode findTarget(Item item, int column);
}
