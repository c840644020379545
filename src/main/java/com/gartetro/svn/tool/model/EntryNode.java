package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path of the loaded history: a file, or (as {@link GroupNode}) a directory or the root. It
 * holds the changes of the path, its statistics and the user's mark: 0 for none, 1 or 2 for the
 * target repository of a split, 1 for a path marked for extract or delete.
 */
public class EntryNode implements Comparable<EntryNode>, ModelNode, Item, CheckableItem, ModelItem {

	/**
	 * A zero-length array cannot change, so every leaf returns this one array.
	 */
	private static final EntryNode[] NO_CHILDREN = new EntryNode[0];

	private final GroupNode parent;

	private final String name;

	private final String path;

	/**
	 * Package-private so ModelRoot fills it while building; others see it read-only through
	 * getHistory.
	 */
	final List<HistoryEntry> history = new ArrayList<>();

	final List<EntryNode> copies = new ArrayList<>();

	EntryNode copySource;

	HistoryEntry copyChange;

	int number;

	/**
	 * Stays -1 for a node with no change at or below it, e.g. a path known only as a copy source.
	 */
	long revision = -1;

	/**
	 * Whole percent, rounded down by integer division in ModelRoot.count.
	 */
	int ratio;

	boolean active;

	private int target;

	EntryNode(GroupNode parent, String name, String path) {
		this.parent = parent;
		this.name = name;
		this.path = path;
	}

	public EntryNode[] getChildren() {
		return NO_CHILDREN;
	}

	public boolean hasChildren() {
		return false;
	}

	public GroupNode getParent() {
		return parent;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * @return the repository path, starting with '/'
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param root the model the node belongs to
	 * @param absolute true for the node's URL (or location) in the source, false for its path
	 */
	public String formatPath(ModelRoot root, boolean absolute) {
		if (!absolute || root == null || root.getSource() == null) {
			return path;
		}
		String source = root.getSource();
		if (source.endsWith("/")) {
			source = source.substring(0, source.length() - 1);
		}
		// The root maps to the source itself, not to the source plus "/".
		return path.equals("/") ? source : source + path;
	}

	/**
	 * @return the node's id, unique in its model
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return how often the path itself was changed
	 */
	public int getCount() {
		return history.size();
	}

	/**
	 * @return the node's share of all changes of the history, in percent
	 */
	public int getRatio() {
		return ratio;
	}

	/**
	 * @return the last revision that changed the node (or, for a group, anything below it)
	 */
	public long getRevision() {
		return revision;
	}

	public NodeKind getKind() {
		return NodeKind.FILE;
	}

	/**
	 * @return the changes of the path, oldest first
	 */
	public List<HistoryEntry> getHistory() {
		return Collections.unmodifiableList(history);
	}

	/**
	 * @return the node this one was copied from, or null
	 */
	public EntryNode getCopySource() {
		return copySource;
	}

	/**
	 * @return the change that copied this node, or null
	 */
	public HistoryEntry getCopyChange() {
		return copyChange;
	}

	/**
	 * @return the nodes copied from this one
	 */
	public List<EntryNode> getCopies() {
		return Collections.unmodifiableList(copies);
	}

	/**
	 * @return the user's mark: 0 none, 1 or 2 the target repository (extract and delete use 1)
	 */
	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	/**
	 * @return the node's path
	 */
	@Override
	public Object getValue() {
		return path;
	}

	/**
	 * @return how often the path itself was changed
	 */
	@Override
	public long getSize() {
		return getCount();
	}

	@Override
	public GroupNode getGroup() {
		return parent;
	}

	/**
	 * @return true for the root, which cannot be marked
	 */
	@Override
	public boolean isLocked() {
		return getKind() == NodeKind.ROOT;
	}

	/**
	 * @return true for a path deleted before the last revision
	 */
	@Override
	public boolean isFixed() {
		return !active;
	}

	/**
	 * @return true for a copied path
	 */
	@Override
	public boolean isHighlighted() {
		return copySource != null;
	}

	/**
	 * @return true when the node and its copy source or one of its copies are marked for
	 *         different targets, so that a split would cut their history
	 */
	@Override
	public boolean isFlagged() {
		// An unmarked node is never flagged, whatever its copies carry.
		if (target == 0) {
			return false;
		}
		// Only the direct copy source and direct copies are compared, not copies of copies.
		if (copySource != null && copySource.target != 0 && copySource.target != target) {
			return true;
		}
		for (EntryNode copy : copies) {
			if (copy.target != 0 && copy.target != target) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the node's path
	 */
	@Override
	public Object getLabel() {
		return path;
	}

	/**
	 * @return true when the path exists in the last revision
	 */
	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public int compareTo(EntryNode other) {
		// Ties on the case-blind name fall back to the path, which is unique in a model, so
		// distinct nodes never compare equal.
		int result = name.compareToIgnoreCase(other.name);
		return result != 0 ? result : path.compareTo(other.path);
	}

	@Override
	public String toString() {
		return path;
	}
}
