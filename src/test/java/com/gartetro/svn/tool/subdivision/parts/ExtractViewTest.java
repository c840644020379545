/*
 * Makes ViewExtractPartNew through e4 injection on an extract-mode project from the shared fixture
 * and drives it through its tree viewer, its buttons and its event handlers. Buttons are located
 * by index in the fixture's depth-first control list, so each index follows the order in which the
 * view creates its widgets. The tests check the tree contents, marking and dirty state, the back
 * and forward history, refresh, clear and reload, and expand and collapse requests. They also
 * cover the output and paths panels and the run dialog.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.*;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import java.io.File;
import java.util.List;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

/** The extract view on a loaded extract project, made as e4 makes it. */
public class ExtractViewTest extends ExtractOrDeleteViewTest {
	ViewExtractPartNew view;

	@Before
	public void makeView() throws Exception {
		setUp(OperationMode.EXTRACT_FROM_REPO);
		view = ContextInjectionFactory.make(ViewExtractPartNew.class, ctx);
	}

	@Test
	public void treeShowsTheModelAndMarkingDirtiesThePart() {
		TreeItem top = view.getTreeViewer().getTree().getItem(0);
		// The single top item holds the model root itself, and expanding two levels shows its
		// three children.
		assertSame(service.getRoot(), top.getData());
		view.getTreeViewer().expandToLevel(2);
		assertEquals(3, top.getItemCount());
		assertFalse(part.isDirty());
		// Editing column 1 of a node sets its target to 1 and dirties the part.
		view.getTreeViewer().editElement(node("/trunk"), 1);
		assertEquals(1, node("/trunk").getTarget());
		assertTrue(part.isDirty());
	}

	@Test
	public void backAndForwardFollowTheSelectionHistory() {
		// Two selection changes build a history, which enables the back button.
		view.onSelectionChanged((GroupNode) node("/trunk"));
		view.onSelectionChanged((GroupNode) node("/tags"));
		view.getTreeViewer().expandAll();
		List<Control> buttons = controls(shell, Button.class);
		assertTrue(buttons.get(0).isEnabled());
		click(buttons.get(0));
		assertSame(node("/trunk"), view.getTreeViewer().getStructuredSelection().getFirstElement());
		// Going back also hands the node to the selection service proxy, so it is the last entry
		// in selections.
		assertEquals(node("/trunk"), selections.get(selections.size() - 1));
		click(buttons.get(1));
		assertSame(node("/tags"), view.getTreeViewer().getStructuredSelection().getFirstElement());
	}

	@Test
	public void refreshClearAndReloadGoThroughTheirRunnables() throws Exception {
		List<Control> buttons = controls(shell, Button.class);
		node("/trunk").setTarget(1);
		click(buttons.get(2)); // refresh: the marks differ from the stored ones
		assertTrue(part.isDirty());
		// save stores the current marks and clears the dirty flag, so clearing afterwards is a
		// change against the stored marks.
		view.save(part);
		assertFalse(part.isDirty());
		click(buttons.get(12)); // clear
		assertEquals(0, node("/trunk").getTarget());
		assertTrue(part.isDirty());
		part.setDirty(false);
		click(buttons.get(11)); // reload without a new history changes nothing
		assertFalse(part.isDirty());
		// Reloading the repository creates a new history, and only after that does reload dirty
		// the part.
		service.runTestRepo(new File(work, "repo").getPath());
		click(buttons.get(11));
		assertTrue(part.isDirty());
		part.setDirty(false);
		((Text) controls(shell, Text.class).get(0)).setText("x");
		assertTrue(part.isDirty());
	}

	@Test
	public void expandCollapseAndDeselectAllEvents() {
		EntryNode trunk = node("/trunk");
		view.getTreeViewer().expandToLevel(2);
		// A true request expands beneath the node, so /trunk/src is expanded as well; a false
		// request collapses the node.
		view.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(trunk, true));
		assertTrue(view.getTreeViewer().getExpandedState(node("/trunk/src")));
		view.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(trunk, false));
		assertFalse(view.getTreeViewer().getExpandedState(trunk));
		trunk.setTarget(1);
		view.save(part);
		// The marks are cleared behind the view after saving, and deselect-all still dirties the
		// part.
		service.getRoot().clearTargets();
		view.onNodeSelection(SelectionCommand.DESELECT_ALL_USER_SELECTIONS);
		assertTrue(part.isDirty());
	}

	@Test
	public void outputPanelListsTheMarkedPathsAndKeepsTheCheckedGroups() {
		EntryNode root = service.getRoot().getRoot();
		root.setTarget(1);
		node("/trunk").setTarget(1);
		node("/tags/t1").setTarget(1);
		List<Control> buttons = controls(shell, Button.class);
		click(buttons.get(4)); // reload
		Table table = (Table) controls(shell, Table.class).get(0);
		// Row 0 is the root and row 2 is /trunk; row 1 is the one the check-available step leaves
		// unchecked.
		assertEquals(root, table.getItem(0).getData());
		assertEquals(node("/trunk"), table.getItem(2).getData());
		assertFalse(table.getItem(0).getChecked()); // the root is locked
		assertTrue(table.getItem(2).getChecked());
		Event check = new Event();
		check.detail = SWT.CHECK;
		check.item = table.getItem(0);
		// Checking the root row and firing the CHECK event is undone, so the row stays unchecked.
		table.getItem(0).setChecked(true);
		table.notifyListeners(SWT.Selection, check);
		assertFalse(table.getItem(0).getChecked());
		click(buttons.get(6)); // clear all
		click(buttons.get(5)); // check available: not the deleted /tags/t1
		assertFalse(table.getItem(1).getChecked());
		assertTrue(table.getItem(2).getChecked());
		OutputPart output = (OutputPart) controls(shell, OutputPart.class).get(0);
		// checkedGroups is read after the shell is disposed; its first entry is null and its
		// second is the root's group.
		shell.dispose();
		assertArrayEquals(new GroupNode[] { null, service.getRoot().getGroup() }, output.checkedGroups);
	}

	@Test
	public void pathsPanelMarksTheCheckedDirectories() {
		PathsPart paths = (PathsPart) controls(shell, PathsPart.class).get(0);
		List<Control> buttons = controls(paths, Button.class); // toggle, select all, clear all, action
		click(buttons.get(1));
		// Select all checks every available node of the model.
		assertEquals(model.getAvailable().size(), paths.getViewer().getCheckedElements().length);
		click(buttons.get(2));
		paths.getViewer().setChecked(node("/trunk"), true);
		// The action button marks only the checked node, giving it target 1, and dirties the part.
		click(buttons.get(3));
		assertEquals(1, node("/trunk").getTarget());
		assertEquals(0, node("/tags").getTarget());
		assertTrue(part.isDirty());
	}

	@Test
	public void actionButtonOpensTheRunDialog() {
		// In depth-first order, index 13 is the action button.
		assertTrue(opensRunDialog(controls(shell, Button.class).get(13)));
	}
}
