/*
 * Tests ViewDeletePartNew, made by e4 injection from the context that the base class's setUp fills
 * for a loaded delete-mode project. The tests drive the part's tree, history buttons, reload, file
 * search panel and selection panel through their widgets. Results are read back from the model
 * nodes, the part's dirty flag and the recorded selections. Buttons are picked by index in shell
 * creation order, so adding or moving a button in the view shifts the indices used here.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.SelectionCommand;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import java.io.File;
import java.util.List;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.Before;
import org.junit.Test;

/** The delete view on a loaded delete project, made as e4 makes it . */
public class DeleteViewTest extends ExtractOrDeleteViewTest {
	ViewDeletePartNew deleteView;
	List<Control> buttons;

	@Before
	public void makeView() throws Exception {
		setUp(OperationMode.DELETE_FROM_REPO);
		deleteView = ContextInjectionFactory.make(ViewDeletePartNew.class, ctx);
		// Collected once after the view is built: every Button under the shell, in creation order.
		buttons = controls(shell, Button.class);
	}

	@Test
	public void treeShowsTheModelAndMarkingDirtiesThePart() {
		// The tree's first item is bound to the service's root node itself, not to a copy.
		assertSame(service.getRoot(), deleteView.treeViewer.getTree().getItem(0).getData());
		// Expanding two levels creates the items, so editElement can reach /tags.
		deleteView.treeViewer.expandToLevel(2);
		// Editing column 1 marks the node with target 1 and dirties the part.
		deleteView.treeViewer.editElement(node("/tags"), 1);
		assertEquals(1, node("/tags").getTarget());
		assertTrue(part.isDirty());
		deleteView.treeViewer.setSelection(new StructuredSelection(node("/trunk")));
		assertEquals(node("/trunk"), selections.get(selections.size() - 1));
	}

	@Test
	public void backAndForwardFollowTheSelectionHistory() {
		// These two selections build the history /trunk then /tags; expandAll creates the items
		// that back and forward must select.
		deleteView.onSelectionChanged((GroupNode) node("/trunk"));
		deleteView.onSelectionChanged((GroupNode) node("/tags"));
		deleteView.treeViewer.expandAll();
		click(buttons.get(0));
		assertSame(node("/trunk"), deleteView.treeViewer.getStructuredSelection().getFirstElement());
		click(buttons.get(1));
		assertSame(node("/tags"), deleteView.treeViewer.getStructuredSelection().getFirstElement());
	}

	@Test
	public void reloadAllAndTheOutputPath() throws Exception {
		// The repository is created again, so that reload all gives the model the service's fresh
		// root.
		service.runTestRepo(new File(work, "repo").getPath());
		click(buttons.get(14)); // reload all
		assertSame(service.getRoot(), model.getRoot());
		((Text) controls(shell, Text.class).get(0)).setText("x");
		assertTrue(part.isDirty());
	}

	@Test
	public void expandCollapseAndDeselectAllEvents() {
		EntryNode trunk = node("/trunk");
		deleteView.treeViewer.expandToLevel(2);
		// An expand request on /trunk opens its subtree down to /trunk/src, and a collapse request
		// closes /trunk again.
		deleteView.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(trunk, true));
		assertTrue(deleteView.treeViewer.getExpandedState(node("/trunk/src")));
		deleteView.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(trunk, false));
		assertFalse(deleteView.treeViewer.getExpandedState(trunk));
		trunk.setTarget(1);
		// Saving first means that the dirty flag checked below comes from the deselect-all event
		// and not from the earlier mark.
		deleteView.save(part);
		service.getRoot().clearTargets();
		deleteView.onNodeSelection(SelectionCommand.DESELECT_ALL_USER_SELECTIONS);
		assertTrue(part.isDirty());
	}

	@Test
	public void fileSearchMarksTheCheckedFiles() {
		FileListPanel files = (FileListPanel) controls(shell, FileListPanel.class).get(0);
		((Text) controls(files, Text.class).get(0)).setText("zzz");
		// A search with no match still shows one row, with empty text and unchecked.
		Table table = waitForRows(files.getViewer().getTable(), 1);
		assertEquals("", table.getItem(0).getText());
		assertFalse(table.getItem(0).getChecked());
		((Text) controls(files, Text.class).get(0)).setText("T"); // tags, t1, trunk, file.txt
		// Four matches, all shown checked as they arrive.
		waitForRows(table, 4);
		assertEquals(4, files.getViewer().getCheckedElements().length);
		// /tags/t1 is unchecked before the option action runs, so it gets target 0 while the
		// checked file gets 1.
		files.getViewer().setChecked(node("/tags/t1"), false);
		click(controls(files, Button.class).get(3)); // the option action
		assertEquals(1, node("/trunk/src/file.txt").getTarget());
		assertEquals(0, node("/tags/t1").getTarget());
		assertTrue(part.isDirty());
		// checkedEntries is read after the shell is disposed: the four matches minus t1 leave 3.
		shell.dispose();
		assertEquals(3, files.checkedEntries.length);
	}

	/** Runs the event loop until the background search shows its rows. */
	Table waitForRows(Table table, int rows) {
		// Polls the event loop for up to 5 s, because the search fills the table from the
		// background through the display.
		long end = System.currentTimeMillis() + 5000;
		while (table.getItemCount() != rows && System.currentTimeMillis() < end) {
			display.readAndDispatch();
		}
		assertEquals(rows, table.getItemCount());
		return table;
	}

	@Test
	public void selectionPanelShowsTheMarkedDirectories() {
		// Marks the directory /trunk and the file under /trunk/src; after refresh, the checked set
		// is these two directories.
		node("/trunk").setTarget(1);
		node("/trunk/src/file.txt").setTarget(1);
		SelectionViewPart selection = (SelectionViewPart) controls(shell, SelectionViewPart.class).get(0);
		List<Control> buttons = controls(selection, Button.class); // check all, uncheck all, refresh
		click(buttons.get(2));
		selection.treeViewer.expandAll();
		assertArrayEquals(new Object[] { node("/trunk"), node("/trunk/src") }, selection.treeViewer.getCheckedElements());
		// Uncheck all clears the tree's checks, and check all is pressed before the double-click
		// posts /trunk/src as a selection.
		click(buttons.get(1));
		assertEquals(0, selection.treeViewer.getCheckedElements().length);
		click(buttons.get(0));
		selection.treeViewer.setSelection(new StructuredSelection(node("/trunk/src")));
		selection.treeViewer.getTree().notifyListeners(SWT.MouseDoubleClick, new Event());
		assertEquals(node("/trunk/src"), selections.get(selections.size() - 1));
		shell.dispose();
		// groupNodes still holds the two directories after the panel is disposed.
		assertEquals(2, selection.groupNodes.length);
	}

	@Test
	public void actionButtonOpensTheRunDialog() {
		// Button 15 is the view's action button.
		assertTrue(opensRunDialog(buttons.get(15)));
	}
}
