package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One revision of the loaded history: its number, author, date, message and changed paths.
 */
public class LogEntry {

	private final long revision;

	private final String author;

	private final Date date;

	private final String message;

	private final List<HistoryEntry> changes = new ArrayList<>();

	public LogEntry(long revision, String author, Date date, String message) {
		this.revision = revision;
		this.author = author;
		this.date = date;
		this.message = message;
	}

	/**
	 * Adds a changed path to this revision.
	 *
	 * @param path the repository path, starting with '/'
	 * @param action 'A', 'M', 'D' or 'R'
	 * @param kind the node kind when the source tells it, else null
	 * @param copyFromPath the copy source, or null
	 * @param copyFromRevision the copy source's revision, or -1
	 * @return the new change
	 */
	public HistoryEntry addChange(String path, char action, NodeKind kind, String copyFromPath, long copyFromRevision) {
		// Kept in call order; ModelRoot relies on that order when it decides which paths are
		// active.
		HistoryEntry change = new HistoryEntry(this, path, action, kind, copyFromPath, copyFromRevision);
		changes.add(change);
		return change;
	}

	/**
	 * @return the deepest path that holds every changed path, "/" when none
	 */
	public String getPath() {
		String common = null;
		for (HistoryEntry change : changes) {
			String path = change.getPath();
			if (common == null) {
				common = path;
			}
			// The "/" suffix keeps "/ab" from counting as inside "/a". Example: "/a/b/c" and
			// "/a/d" give "/a".
			while (!common.equals("/") && !path.equals(common) && !path.startsWith(common + "/")) {
				// For "/x" lastIndexOf is 0, so max(1, …) leaves "/" instead of an empty string.
				common = common.substring(0, Math.max(1, common.lastIndexOf('/')));
			}
		}
		return common == null ? "/" : common;
	}

	public String getAuthor() {
		return author;
	}

	public Date getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}

	public long getRevision() {
		return revision;
	}

	public List<HistoryEntry> getChanges() {
		return Collections.unmodifiableList(changes);
	}
}
