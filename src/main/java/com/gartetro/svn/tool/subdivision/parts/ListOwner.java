/*
 * Builds a one-column composite with a filter options panel above a bordered, full-selection table
 * of five columns that all share one label provider. setInput hands the entries to the viewer,
 * whose ArrayContentProvider accepts an array or a collection.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The revision log of a history (path, author, date, message, revision), under its filter panel.
 */
class ListOwner extends Composite {

	final TableViewer viewer;

	ListOwner(Composite parent) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(1, false));
		viewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
		// The filter panel is created after the table, so moveAbove puts it before the table in
		// child order, and the grid lays it out on top.
		new FilterOptionsPart(this, viewer).moveAbove(viewer.getTable());
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		LogEntryLabelProvider labelProvider = new LogEntryLabelProvider(this);
		int[] widths = { 200, 100, 150, 300, 60 };
		for (int width : widths) {
			// Only the last width is 60, so only that column is right-aligned.
			TableViewerColumn column = new TableViewerColumn(viewer, width == 60 ? SWT.RIGHT : SWT.NONE);
			column.getColumn().setWidth(width);
			column.setLabelProvider(labelProvider);
		}
		viewer.setContentProvider(ArrayContentProvider.getInstance());
	}

	/**
	 * Shows the revisions.
	 */
	void setInput(Object logEntries) {
		viewer.setInput(logEntries);
	}
}
