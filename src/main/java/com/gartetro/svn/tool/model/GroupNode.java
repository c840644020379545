package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory, or the root, of the loaded history: an {@link EntryNode} with children.
 */
public class GroupNode extends EntryNode implements Group {

	/** The model the service shows; {@link #findById(int)} searches it. */
	private static volatile ModelRoot current;

	/**
	 * Package-private so ModelRoot can add children; ModelRoot.number sorts them with
	 * NodeComparator.
	 */
	final List<EntryNode> children = new ArrayList<>();

	int total;

	GroupNode(GroupNode parent, String name, String path) {
		super(parent, name, path);
	}

	/**
	 * @return the group node with this id in the model the service shows, or null
	 */
	public static GroupNode findById(int id) {
		// Read once into a local so a concurrent setCurrent cannot swap the model between the
		// check and the call.
		ModelRoot root = current;
		return root == null ? null : root.findById(id);
	}

	static void setCurrent(ModelRoot root) {
		current = root;
	}

	@Override
	public EntryNode[] getChildren() {
		// Returns a copy, so callers cannot change the tree through it.
		return children.toArray(new EntryNode[0]);
	}

	@Override
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	@Override
	public NodeKind getKind() {
		return getParent() == null ? NodeKind.ROOT : NodeKind.DIR;
	}

	/**
	 * @return how often the path or anything below it was changed
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @return the copy source as "path@revision", or "" for a node that was not copied
	 */
	public String getText() {
		HistoryEntry change = getCopyChange();
		// Example: a directory copied from revision 12 of /trunk gives "/trunk@12".
		return change == null ? "" : change.getCopyFromPath() + "@" + change.getCopyFromRevision();
	}

	/**
	 * @return the path, which {@link ModelRoot#search(String)} finds again
	 */
	public String getDisplayName() {
		return getPath();
	}
}
