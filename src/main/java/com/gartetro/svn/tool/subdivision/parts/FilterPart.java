package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.HistoryEntry;
import com.gartetro.svn.tool.model.LogEntry;

import java.util.Date;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Spinner;

/**
 * Filter panel above a table of revisions ({@link HistoryEntry} or {@link LogEntry} rows): all
 * rows, the rows dated before a day, or the rows whose revision lies in a range. The filter
 * setting is shared by every filter panel of the program; {@link FilterOptionsPart} is the same
 * panel under the names its listeners use.
 */
class FilterPart extends Composite {

	/**
	 * These fields are static, so every filter panel shares one setting. A change made in one
	 * panel reaches every table on its next refresh.
	 */
	private static FilterMode mode = FilterMode.ALL_FILES;

	private static org.joda.time.DateTime date;

	private static int fromRevision = 0;

	/**
	 * With the bounds 0 and Integer.MAX_VALUE, the revision range lets through every revision from
	 * 0 up to that bound.
	 */
	private static int toRevision = Integer.MAX_VALUE;

	final StructuredViewer viewer;

	final Button allButton;

	final Button dateButton;

	final Button revisionButton;

	final DateTime dateWidget;

	final Spinner fromSpinner;

	final Spinner toSpinner;

	FilterPart(Composite parent, StructuredViewer viewer) {
		super(parent, SWT.NONE);
		this.viewer = viewer;
		setLayout(new GridLayout(6, false));
		allButton = new Button(this, SWT.RADIO);
		dateButton = new Button(this, SWT.RADIO);
		dateWidget = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
		// The first panel seeds the shared day from its widget's initial date, at midnight. Later
		// panels show the shared day instead.
		if (date == null) {
			// SWT counts months from 0 and Joda from 1, so a widget month of 0 becomes month 1,
			// January.
			date = new org.joda.time.DateTime(dateWidget.getYear(), dateWidget.getMonth() + 1, dateWidget.getDay(), 0, 0);
		} else {
			dateWidget.setDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
		}
		revisionButton = new Button(this, SWT.RADIO);
		fromSpinner = new Spinner(this, SWT.BORDER);
		// The arguments are selection, minimum, maximum, digits, increment and page increment:
		// whole numbers that step by 1, or by 100 a page.
		fromSpinner.setValues(fromRevision, 0, Integer.MAX_VALUE, 0, 1, 100);
		toSpinner = new Spinner(this, SWT.BORDER);
		toSpinner.setValues(toRevision, 0, Integer.MAX_VALUE, 0, 1, 100);
		allButton.setSelection(mode == FilterMode.ALL_FILES);
		dateButton.setSelection(mode == FilterMode.BEFORE_DATE);
		revisionButton.setSelection(mode == FilterMode.BEFORE_REVISION);
		// This is called from the constructor, so an override must not rely on fields of its own
		// class.
		addListeners();
		viewer.addFilter(new RevisionRowFilter(this));
	}

	/**
	 * Hooks this panel's listeners to its widgets.
	 */
	void addListeners() {
		allButton.addSelectionListener(new AllFilesFilterListener(this));
		dateButton.addSelectionListener(new BeforeDateFilterListener(this));
		dateWidget.addSelectionListener(new DateSelectionListener(this));
		revisionButton.addSelectionListener(new RevisionBeforeListener(this));
		fromSpinner.addSelectionListener(new RevisionFromSelectionListener(this));
		toSpinner.addSelectionListener(new RevisionToSelectionListener(this));
	}

	/**
	 * @return true when the filter setting lets a row of this date and revision through
	 */
	static boolean accepts(Date rowDate, long revision) {
		switch (mode) {
		case BEFORE_DATE:
			// A null day lets every row through, and a row without a date is dropped. The bound is
			// midnight of the day, so rows on that day itself are excluded.
			return date == null || rowDate != null && rowDate.getTime() < date.getMillis();
		case BEFORE_REVISION:
			// Both ends are inclusive: from 5 to 8 lets 5, 6, 7 and 8 through.
			return revision >= fromRevision && revision <= toRevision;
		default:
			return true;
		}
	}

	/**
	 * Filters the rows of the panel's table again.
	 */
	void applyFilter() {
		// The refresh runs RevisionRowFilter over every row again.
		viewer.refresh();
	}

	static void applyFilter(FilterPart part) {
		part.applyFilter();
	}

	static void setMode(FilterMode filterMode) {
		mode = filterMode;
	}

	static void setMode(RevisionFilterMode filterMode) {
		// The mapping is by name; a constant missing from FilterMode makes valueOf throw
		// IllegalArgumentException.
		setMode(FilterMode.valueOf(filterMode.name()));
	}

	static void setFilterType(FilterType type) {
		setMode(FilterMode.valueOf(type.name()));
	}

	/**
	 * Sets the day before which {@link FilterMode#BEFORE_DATE} lets rows through.
	 */
	static void setDate(org.joda.time.DateTime day) {
		date = day;
	}

	static void setFromRevision(int revision) {
		fromRevision = revision;
	}

	static void setToRevision(int revision) {
		toRevision = revision;
	}

	/**
	 * @return the filter setting, for the log
	 */
	static String getText() {
		return mode + " " + date + " " + fromRevision + ":" + toRevision;
	}

	static String describeFilter() {
		return getText();
	}

	static DateTime dateWidget(FilterPart part) {
		return part.dateWidget;
	}

	static DateTime getDatePicker(FilterPart part) {
		return part.dateWidget;
	}

	static Spinner getFromSpinner(FilterPart part) {
		return part.fromSpinner;
	}

	static Spinner getToSpinner(FilterPart part) {
		return part.toSpinner;
	}
}
