package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.LogEntry;
import com.gartetro.svn.tool.model.ModelRoot;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Check table of the paths (entry nodes) of a history: name or path (after the toggle), id,
 * share of the changes and date of the last change, with "check all", "uncheck all" and
 * "refresh" buttons. It keeps the date of each revision for the date column.
 */
class DateColumnHost extends Composite {

	private final CheckboxTableViewer viewer;

	private final Button toggle;

	private final Map<Integer, DateTime> dates = new HashMap<>();

	private ModelRoot root;

	DateColumnHost(Composite parent) {
		super(parent, SWT.NONE);
		// Four grid columns: the table spans all four, and the toggle and three buttons share the
		// row below it.
		setLayout(new GridLayout(4, false));
		viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		TableViewerColumn name = new TableViewerColumn(viewer, SWT.NONE);
		name.getColumn().setWidth(250);
		name.setLabelProvider(new SplitItemNameLabelProvider(this));
		TableViewerColumn number = new TableViewerColumn(viewer, SWT.RIGHT);
		number.getColumn().setWidth(50);
		number.setLabelProvider(new NodeNumberLabelProvider(this));
		TableViewerColumn ratio = new TableViewerColumn(viewer, SWT.RIGHT);
		ratio.getColumn().setWidth(50);
		ratio.setLabelProvider(new ItemRatioLabelProvider(this));
		TableViewerColumn date = new TableViewerColumn(viewer, SWT.NONE);
		date.getColumn().setWidth(150);
		date.setLabelProvider(new DateLabelProvider(this, DateTimeFormat.mediumDateTime()));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		toggle = new Button(this, SWT.CHECK);
		// The toggle only refreshes the table, so the labels switch between name and path.
		toggle.addSelectionListener(new RefreshTableListener(this));
		Button checkAll = new Button(this, SWT.PUSH);
		checkAll.addSelectionListener(new CheckAllTableListener(this));
		Button uncheckAll = new Button(this, SWT.PUSH);
		uncheckAll.addSelectionListener(new UncheckAllTableListener(this));
		Button refresh = new Button(this, SWT.PUSH);
		refresh.addSelectionListener(new RefreshTableListener(this));
	}

	/**
	 * Shows every path of the history, and takes the dates of its revisions.
	 */
	void setInput(ModelRoot modelRoot) {
		root = modelRoot;
		// Dates are cleared first so none remain from an earlier history, including when the new
		// input is null.
		dates.clear();
		if (modelRoot == null) {
			// With no history the table gets an empty array rather than a null input.
			viewer.setInput(new Object[0]);
			return;
		}
		for (LogEntry entry : modelRoot.getLogEntries()) {
			// Entries without a date are skipped, so getDate answers null for those revisions.
			if (entry.getDate() != null) {
				// The key is the revision narrowed to int, so lookups must pass the same Integer.
				// A later entry with the same revision replaces the earlier date.
				dates.put(Integer.valueOf((int) entry.getRevision()), new DateTime(entry.getDate()));
			}
		}
		viewer.setInput(modelRoot.getNodes());
	}

	/**
	 * @return the date of a revision, or null when it is not known
	 */
	DateTime getDate(Integer revision) {
		return dates.get(revision);
	}

	/**
	 * @return the revision dates of the shown history
	 */
	static DateColumnHost getDateCache(DateColumnHost host) {
		// The host itself answers the date lookups through getDate.
		return host;
	}

	static CheckboxTableViewer getTableViewer(DateColumnHost host) {
		return host.viewer;
	}

	/**
	 * @return the check box that shows names instead of paths
	 */
	static Button getToggle(DateColumnHost host) {
		return host.toggle;
	}

	static ModelRoot getRoot(DateColumnHost host) {
		return host.root;
	}
}
