package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The loaded history of a source: its revisions and the tree of every path they touched.
 */
public class ModelRoot {

	private final String source;

	private final List<LogEntry> logEntries;

	private final GroupNode root = new GroupNode(null, "", "/");

	private final Map<String, EntryNode> byPath = new HashMap<>();

	private final List<EntryNode> nodes = new ArrayList<>();

	/**
	 * Builds the path tree of a history.
	 *
	 * @param source the URL or dump file the history was read from
	 * @param logEntries the revisions, oldest first
	 */
	public ModelRoot(String source, List<LogEntry> logEntries) {
		this.source = source;
		// Copied, so later changes to the caller's list do not reach the model.
		this.logEntries = new ArrayList<>(logEntries);
		// The root starts active; every other path becomes active only through its own changes.
		root.active = true;
		byPath.put("/", root);
		// First pass: the kinds the source told; a later change of the same path overwrites an
		// earlier one.
		Map<String, NodeKind> kinds = new HashMap<>();
		for (LogEntry entry : logEntries) {
			for (HistoryEntry change : entry.getChanges()) {
				if (change.getKind() != null) {
					kinds.put(change.getPath(), change.getKind());
				}
			}
		}
		// Second pass: every parent of a changed path or copy source is a directory, whatever the
		// source said; all kinds must be known before any node exists, as its class is fixed on
		// creation.
		for (LogEntry entry : logEntries) {
			for (HistoryEntry change : entry.getChanges()) {
				for (String p = parentOf(change.getPath()); p != null; p = parentOf(p)) {
					kinds.put(p, NodeKind.DIR);
				}
				for (String p = change.getCopyFromPath() == null ? null : parentOf(change.getCopyFromPath()); p != null; p = parentOf(p)) {
					kinds.put(p, NodeKind.DIR);
				}
				// A copy of a directory is a directory; this only sees kinds known so far, so a
				// copy of a copy needs the earlier copy first.
				if (change.getCopyFromPath() != null && kinds.get(change.getCopyFromPath()) == NodeKind.DIR) {
					kinds.put(change.getPath(), NodeKind.DIR);
				}
			}
		}
		// Third pass: build the nodes and their histories in revision order.
		int changes = 0;
		for (LogEntry entry : logEntries) {
			for (HistoryEntry change : entry.getChanges()) {
				changes++;
				EntryNode node = ensure(change.getPath(), kinds);
				node.history.add(change);
				// A delete deactivates the whole subtree.
				if (change.getAction() == 'D') {
					setActive(node, false);
				} else {
					// An add or replace first clears the subtree; children changed earlier in the
					// same revision are deactivated again, so the order of changes counts.
					if (change.getAction() == 'A' || change.getAction() == 'R') {
						setActive(node, false);
					}
					// The changed path and all its parents exist in this revision.
					for (EntryNode n = node; n != null; n = n.getParent()) {
						n.active = true;
					}
				}
				// A later copy of the same path replaces copySource, yet the earlier source keeps
				// the node in its copies list.
				if (change.getCopyFromPath() != null) {
					node.copyChange = change;
					node.copySource = ensure(change.getCopyFromPath(), kinds);
					node.copySource.copies.add(node);
				}
			}
		}
		// Numbering sorts the children and gives preorder ids, root 0, matching the index in nodes
		// that findById uses.
		number(root);
		// At least 1 so an empty history does not divide by zero.
		count(root, Math.max(1, changes));
	}

	private static String parentOf(String path) {
		if (path.equals("/")) {
			return null;
		}
		int slash = path.lastIndexOf('/');
		// "/a" gives "/", "/a/b" gives "/a".
		return slash <= 0 ? "/" : path.substring(0, slash);
	}

	private EntryNode ensure(String path, Map<String, NodeKind> kinds) {
		EntryNode node = byPath.get(path);
		if (node == null) {
			// The cast holds because the second pass marked every parent as a directory.
			GroupNode parent = (GroupNode) ensure(parentOf(path), kinds);
			String name = path.substring(path.lastIndexOf('/') + 1);
			node = kinds.get(path) == NodeKind.DIR ? new GroupNode(parent, name, path) : new EntryNode(parent, name, path);
			parent.children.add(node);
			byPath.put(path, node);
		}
		return node;
	}

	private static void setActive(EntryNode node, boolean active) {
		node.active = active;
		for (EntryNode child : node.getChildren()) {
			setActive(child, active);
		}
	}

	private void number(EntryNode node) {
		node.number = nodes.size();
		nodes.add(node);
		if (node instanceof GroupNode) {
			Collections.sort(((GroupNode) node).children, new NodeComparator());
			for (EntryNode child : ((GroupNode) node).children) {
				number(child);
			}
		}
	}

	private static int count(EntryNode node, int changes) {
		int total = node.getCount();
		for (HistoryEntry change : node.history) {
			// revision is the highest of the node's own changes and, for a group, its children's.
			node.revision = Math.max(node.revision, change.getRevision());
		}
		if (node instanceof GroupNode) {
			for (EntryNode child : ((GroupNode) node).children) {
				total += count(child, changes);
				node.revision = Math.max(node.revision, child.revision);
			}
			((GroupNode) node).total = total;
		}
		// Example: 3 of 8 changes at or below the node give 37.
		node.ratio = total * 100 / changes;
		return total;
	}

	/**
	 * @return the root node
	 */
	public EntryNode getRoot() {
		return root;
	}

	/**
	 * @return the root node as a group
	 */
	public GroupNode getGroup() {
		return root;
	}

	/**
	 * @return the URL or dump file the history was read from
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the revisions, oldest first
	 */
	public List<LogEntry> getLogEntries() {
		return Collections.unmodifiableList(logEntries);
	}

	/**
	 * @return every node, in the order of their ids
	 */
	public List<EntryNode> getNodes() {
		return Collections.unmodifiableList(nodes);
	}

	/**
	 * @return the node of a repository path, or null
	 */
	public EntryNode find(String path) {
		return byPath.get(path);
	}

	/**
	 * @return the group node with this id, or null
	 */
	public GroupNode findById(int id) {
		// Negative, too large or file ids give null.
		if (id < 0 || id >= nodes.size() || !(nodes.get(id) instanceof GroupNode)) {
			return null;
		}
		return (GroupNode) nodes.get(id);
	}

	/**
	 * Finds the group nodes whose name contains the text, or whose path is the text, ignoring case.
	 */
	public List<GroupNode> search(String text) {
		List<GroupNode> matches = new ArrayList<>();
		String wanted = text.trim().toLowerCase(Locale.ROOT);
		// Blank text finds nothing rather than everything; the root is never a match.
		if (wanted.isEmpty()) {
			return matches;
		}
		for (EntryNode node : nodes) {
			// The name matches in part, the path only as a whole, e.g. "/trunk" finds only that
			// folder.
			if (node instanceof GroupNode && node != root && (node.getName().toLowerCase(Locale.ROOT).contains(wanted)
					|| node.getPath().toLowerCase(Locale.ROOT).equals(wanted))) {
				matches.add((GroupNode) node);
			}
		}
		return matches;
	}

	/**
	 * @return the nodes carrying the mark (1 or 2; see {@link EntryNode#getTarget()})
	 */
	public List<EntryNode> getTargets(int target) {
		List<EntryNode> marked = new ArrayList<>();
		for (EntryNode node : nodes) {
			if (node.getTarget() == target) {
				marked.add(node);
			}
		}
		return marked;
	}

	/**
	 * Removes every mark.
	 *
	 * @return true when a mark was removed
	 */
	public boolean clearTargets() {
		boolean changed = false;
		for (EntryNode node : nodes) {
			// Checked before clearing so the result tells whether anything was marked.
			changed |= node.getTarget() != 0;
			node.setTarget(0);
		}
		return changed;
	}
}
