package com.gartetro.svn.tool.subdivision.handlers;

/**
 * Payload of the event "SUBDIVISION/NODE/EXPAND_OR_COLLAPSE": the tree node to expand or to
 * collapse with all its levels.
 */
public class ExpandOrCollapseNodeRequestNew {

	private final Object node;

	private final boolean expand;

	public ExpandOrCollapseNodeRequestNew(Object node, boolean expand) {
		this.node = node;
		// True expands the node, false collapses it.
		this.expand = expand;
	}

	public Object getNode() {
		return node;
	}

	public boolean isExpand() {
		return expand;
	}
}
