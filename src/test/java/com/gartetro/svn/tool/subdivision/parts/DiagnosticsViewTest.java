/*
 * Builds ViewDiagnosticsModeNew through e4 injection over a diagnostics report and drives its
 * tables by firing SWT events straight at the widgets. The report is made once per class: the test
 * repository is dumped with svnadmin and handed to runDiagnostics. Each test then gets a fresh
 * shell and a context from DetailsViewTest.context, which records what the view posts in posted.
 * The tests cover the entry table, the log table, switching between edit and view mode, dirty
 * marking, the check-all buttons and selection syncing in the group table.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.*;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

/** The diagnostics view, made as e4 makes it, on a diagnostics report (a dump of the svnadmin test repository). */
public class DiagnosticsViewTest {
	/**
	 * Built once in loadReport and shared by every test, so all of them read the same model root.
	 */
	static SvnToolService diagnosed;
	Shell shell;
	MPart part = MBasicFactory.INSTANCE.createPart();
	/**
	 * Filled through the context from DetailsViewTest.context; the group-table test expects the
	 * double-clicked node to land here.
	 */
	List<Object> posted = new ArrayList<>();
	IEclipseContext ctx;
	ViewDiagnosticsModeNew view;

	@BeforeClass
	public static void loadReport() throws Exception {
		DetailsViewTest.loaded();
		File dump = new File(DetailsViewTest.work, "report.dump");
		// svnadmin runs quietly with stdout redirected into report.dump; waitFor blocks until the
		// dump is written, because runDiagnostics reads that file next.
		new ProcessBuilder("svnadmin", "dump", "-q", new File(DetailsViewTest.work, "repo").getPath())
				.redirectOutput(dump).start().waitFor();
		diagnosed = new SvnToolService();
		diagnosed.runDiagnostics(dump.getPath());
	}

	@Before
	public void makeView() {
		shell = new Shell(Display.getDefault());
		ctx = DetailsViewTest.context(shell, diagnosed, part, posted);
		view = ContextInjectionFactory.make(ViewDiagnosticsModeNew.class, ctx);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	static void click(Control c) {
		// Calls the Selection listeners directly with an empty event, so no event loop or real
		// click is involved.
		c.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void showsTheReportAndACheckInEditModeDirtiesThePart() {
		ModelRoot root = diagnosed.getRoot();
		// In the log table, column 0 holds the entry path and column 4 its revision; both are
		// checked on the last row.
		Table entries = DateColumnHost.getTableViewer(view.entries).getTable();
		assertEquals(root.getNodes().size(), entries.getItemCount());
		assertEquals(root.getLogEntries().size(), view.log.viewer.getTable().getItemCount());
		LogEntry last = (LogEntry) view.log.viewer.getElementAt(root.getLogEntries().size() - 1);
		TableItem row = view.log.viewer.getTable().getItem(root.getLogEntries().size() - 1);
		assertEquals(last.getPath(), row.getText(0));
		assertEquals(String.valueOf(last.getRevision()), row.getText(4));
		// The entry table starts disabled in view mode, and only the edit button enables it.
		assertFalse(view.entries.getEnabled());
		click(view.modePart.getEditButton());
		assertTrue(view.entries.getEnabled());
		assertFalse(part.isDirty());
		TableItem item = entries.getItem(1);
		item.setChecked(true);
		// Setting the checked state alone fires nothing, so the check is delivered as a Selection
		// event with detail CHECK, the way a real checkbox click is; that event is what dirties
		// the part.
		Event check = new Event();
		check.item = item;
		check.detail = SWT.CHECK;
		entries.notifyListeners(SWT.Selection, check);
		assertTrue(part.isDirty());
		click(view.modePart.getViewButton());
		assertFalse(view.entries.getEnabled());
	}

	@Test
	public void entryTableChecksAllAndShowsNamesOrPaths() {
		Table entries = DateColumnHost.getTableViewer(view.entries).getTable();
		// Rows follow getNodes order, so a node's index in that list is its row.
		int trunk = root().getNodes().indexOf(root().find("/trunk"));
		assertEquals(root().find("/trunk").formatPath(root(), true), entries.getItem(trunk).getText(0));
		assertEquals(String.valueOf(root().find("/trunk").getNumber()), entries.getItem(trunk).getText(1));
		assertFalse(entries.getItem(trunk).getText(3).isEmpty());
		// With the toggle on, column 0 changes from the formatted path to the bare name "trunk".
		Button toggle = DateColumnHost.getToggle(view.entries);
		toggle.setSelection(true);
		click(toggle);
		assertEquals("trunk", entries.getItem(trunk).getText(0));
		// The third and fourth children of the entry composite are the check-all and uncheck-all
		// buttons.
		Control[] buttons = view.entries.getChildren();
		click(buttons[2]);
		assertEquals(root().getNodes().size(), DateColumnHost.getTableViewer(view.entries).getCheckedElements().length);
		click(buttons[3]);
		assertEquals(0, DateColumnHost.getTableViewer(view.entries).getCheckedElements().length);
	}

	@Test
	public void groupTablePostsOnDoubleClickAndSyncsTheSelectionWhenAsked() {
		view.groups.viewer.setSelection(new StructuredSelection(root().find("/trunk")));
		// Before the sync button is on, a table selection does not reach the context.
		assertNull(ctx.get(IServiceConstants.ACTIVE_SELECTION));
		view.groups.syncButton.setSelection(true);
		click(view.groups.syncButton);
		view.groups.viewer.setSelection(new StructuredSelection(root().find("/tags")));
		assertSame(root().find("/tags"), ctx.get(IServiceConstants.ACTIVE_SELECTION));
		// A DefaultSelection, which is a double click, posts the current selection exactly once.
		view.groups.viewer.getTable().notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(List.of(root().find("/tags")), posted);
	}

	static ModelRoot root() {
		return diagnosed.getRoot();
	}
}
