/*
 * Checks that FilterPart and FilterOptionsPart narrow the rows of a table of log entries by date,
 * by revision range and back to all. Each test builds the panel over a viewer, sets a widget's
 * value and then fires a Selection event so the panel's listeners react. FilterPart holds its
 * settings in static state, which tearDown resets after each test.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.LogEntry;
import java.util.List;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

/** Each mode of the filter panels filters the revisions of the table below them. */
public class FilterPanelTest {
	Shell shell;
	List<LogEntry> log;

	@Before
	public void setUp() throws Exception {
		shell = new Shell(Display.getDefault());
		log = DetailsViewTest.loaded().getRoot().getLogEntries();
	}

	@After
	public void tearDown() {
		// The mode, range and date live in static fields of FilterPart, so they are reset here;
		// otherwise the next test's table would start out filtered.
		FilterPart.setMode(FilterMode.ALL_FILES);
		FilterPart.setFromRevision(0);
		FilterPart.setToRevision(Integer.MAX_VALUE);
		FilterPart.setDate(null);
		shell.dispose();
	}

	static void select(Control c) {
		// Only buttons get their selection set here; spinners and the date widget already carry
		// their value and just need the event.
		if (c instanceof Button) {
			((Button) c).setSelection(true);
		}
		c.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void filterPartFiltersByDateAndByRevisionRange() {
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setInput(log);
		FilterPart filter = new FilterPart(shell, viewer);
		// SWT DateTime months start at 0, so this is January 1. A date of 2000 leaves no rows and
		// a date of 2100 keeps all of them.
		filter.dateWidget.setDate(2000, 0, 1);
		select(filter.dateWidget);
		select(filter.dateButton);
		assertEquals(0, viewer.getTable().getItemCount());
		filter.dateWidget.setDate(2100, 0, 1);
		select(filter.dateWidget);
		select(filter.dateButton);
		assertEquals(log.size(), viewer.getTable().getItemCount());
		// The range 2 to 3 keeps two rows, and the first of them is revision 2.
		filter.fromSpinner.setSelection(2);
		select(filter.fromSpinner);
		filter.toSpinner.setSelection(3);
		select(filter.toSpinner);
		select(filter.revisionButton);
		assertEquals(2, viewer.getTable().getItemCount());
		assertEquals(2L, ((LogEntry) viewer.getElementAt(0)).getRevision());
		select(filter.allButton);
		assertEquals(log.size(), viewer.getTable().getItemCount());
	}

	@Test
	public void filterOptionsPartOfTheLogFiltersThroughItsOwnListeners() {
		ListOwner owner = new ListOwner(shell);
		owner.setInput(log);
		// ListOwner builds the filter panel as its first child, over its own viewer.
		FilterOptionsPart filter = (FilterOptionsPart) owner.getChildren()[0];
		filter.toSpinner.setSelection(2);
		select(filter.toSpinner);
		select(filter.revisionButton);
		assertEquals(2, owner.viewer.getTable().getItemCount());
		filter.dateWidget.setDate(2000, 0, 1);
		select(filter.dateWidget);
		select(filter.dateButton);
		assertEquals(0, owner.viewer.getTable().getItemCount());
		select(filter.allButton);
		assertEquals(log.size(), owner.viewer.getTable().getItemCount());
	}
}
