package com.gartetro.svn.tool.model;

import java.util.Comparator;

/**
 * Orders nodes: directories before files, then by name.
 */
public class NodeComparator implements Comparator<EntryNode> {

	@Override
	public int compare(EntryNode first, EntryNode second) {
		boolean firstGroup = first instanceof GroupNode;
		// Groups come before files; the rest goes to EntryNode.compareTo.
		if (firstGroup != second instanceof GroupNode) {
			return firstGroup ? -1 : 1;
		}
		return first.compareTo(second);
	}
}
