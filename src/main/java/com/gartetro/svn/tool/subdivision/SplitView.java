package com.gartetro.svn.tool.subdivision;

/**
 * The tree operations of the split view that can be driven from outside the part, e.g. by a
 * handler through the part's object.
 */
public interface SplitView {

	/**
	 * Expands the tree to a level the user chooses.
	 */
	void expandTree();

	/**
	 * Collapses every node of the tree.
	 */
	void collapseAll();

	/**
	 * Reveals every available node of the tree.
	 */
	void revealAll();
}
