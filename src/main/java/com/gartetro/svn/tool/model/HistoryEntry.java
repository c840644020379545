package com.gartetro.svn.tool.model;

import java.util.Date;

/**
 * One change of one path in one revision, with the action and the copy source.
 */
public class HistoryEntry {

	private final LogEntry logEntry;

	private final String path;

	private final char action;

	private final NodeKind kind;

	private final String copyFromPath;

	private final long copyFromRevision;

	/**
	 * Package-private: changes come only from LogEntry.addChange, which also records them in the
	 * revision.
	 */
	HistoryEntry(LogEntry logEntry, String path, char action, NodeKind kind, String copyFromPath, long copyFromRevision) {
		this.logEntry = logEntry;
		this.path = path;
		this.action = action;
		this.kind = kind;
		this.copyFromPath = copyFromPath;
		this.copyFromRevision = copyFromRevision;
	}

	public String getPath() {
		return path;
	}

	public String getAuthor() {
		// Author, date, message and revision belong to the revision; a change holds none of them
		// itself.
		return logEntry.getAuthor();
	}

	public Date getDate() {
		return logEntry.getDate();
	}

	public String getMessage() {
		return logEntry.getMessage();
	}

	public long getRevision() {
		return logEntry.getRevision();
	}

	/**
	 * @return 'A', 'M', 'D' or 'R'
	 */
	public char getAction() {
		return action;
	}

	/**
	 * @return the node kind the source told, or null
	 */
	public NodeKind getKind() {
		return kind;
	}

	/**
	 * @return the copy source path, or null
	 */
	public String getCopyFromPath() {
		return copyFromPath;
	}

	/**
	 * @return the copy source revision, or -1
	 */
	public long getCopyFromRevision() {
		return copyFromRevision;
	}
}
