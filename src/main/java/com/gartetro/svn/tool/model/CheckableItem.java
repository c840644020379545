package com.gartetro.svn.tool.model;

/**
 * A row of a check list, with its group and its state.
 */
public interface CheckableItem {

	String getName();

	/**
	 * @return the group the item belongs to, or null
	 */
	GroupNode getGroup();

	/**
	 * @return true when the item cannot be checked
	 */
	boolean isLocked();

	/**
	 * @return true when "check all" leaves the item alone
	 */
	boolean isFixed();

	boolean isHighlighted();

	boolean isFlagged();

	/**
	 * What a check list shows for the row; EntryNode returns its path.
	 */
	Object getLabel();
}
