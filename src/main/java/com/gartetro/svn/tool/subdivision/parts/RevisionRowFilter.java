package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.HistoryEntry;
import com.gartetro.svn.tool.model.LogEntry;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Lets through the rows of a filter panel's table that its filter setting accepts; other elements
 * always.
 */
class RevisionRowFilter extends ViewerFilter {

	final FilterPart owner;

	RevisionRowFilter(FilterPart owner) {
		this.owner = owner;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// History and log rows are judged by their date and revision against the shared static
		// setting, not against a setting of this panel.
		if (element instanceof HistoryEntry) {
			return FilterPart.accepts(((HistoryEntry) element).getDate(), ((HistoryEntry) element).getRevision());
		}
		if (element instanceof LogEntry) {
			return FilterPart.accepts(((LogEntry) element).getDate(), ((LogEntry) element).getRevision());
		}
		// Any other element is never hidden.
		return true;
	}
}
