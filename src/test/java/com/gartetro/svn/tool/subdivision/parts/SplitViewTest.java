/*
 * Makes ViewSplitPartNew through e4 injection on a split-mode project and drives its tree,
 * buttons, search box, dialogs and event handlers. The repository is created once and loaded
 * through a file URL. Each test clears the marks, builds a fresh model, controller and context,
 * and makes the view. The stubbed services are proxies that run progress work inline, put
 * selections into ctx as ACTIVE_SELECTION and record activated parts. Dialogs opened by the view
 * are handled by onDialog, which polls from a display timer, runs an action on the first visible
 * foreign shell and keeps any failure for tearDown to rethrow.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.*;
import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

/** The split view, made as e4 makes it, on a split project loaded from an svnadmin test repository. */
public class SplitViewTest {
	/**
	 * A system property the view reads. Setting it to "true" lets a search by node number select
	 * the node, and tearDown clears it again.
	 */
	static final String FEATURES = "com.gartetro.svn.tool.features";
	static Display display;
	static SvnToolService service;
	static File work;
	Shell shell;
	MPart part;
	IEclipseContext ctx;
	ViewSplitPartNew view;
	TreeViewer viewer;
	/**
	 * The parts passed to activate on the EPartService proxy, in call order.
	 */
	final List<Object> activated = new ArrayList<>();
	/**
	 * Set when an action inside a dialog throws. It cannot fail the test from inside the dialog's
	 * loop, so tearDown rethrows it.
	 */
	Throwable failure;

	@BeforeClass
	public static void loadRepository() throws Exception {
		display = Display.getDefault();
		work = Files.createTempDirectory("splitview").toFile();
		File repo = new File(work, "repo");
		service = new SvnToolService();
		service.runTestRepo(repo.getPath());
		// After runTestRepo has created the repository, load reads it into the service through a
		// file URL.
		load();
	}

	static void load() throws Exception {
		// The reporter never cancels and ignores names and progress.
		service.runFromUrl(UrlUtil.toFileUrl(new File(work, "repo").getPath()), work, new ProgressReporter() {
			public void setTaskName(String name) { }
			public void reportWork(int work) { }
			public boolean isCancelled() { return false; }
		}, 0);
	}

	@Before
	public void makeView() throws Exception {
		// The static root keeps marks between tests, so they are cleared before the model reads
		// it.
		service.getRoot().clearTargets();
		ProjectModel model = new ProjectModel();
		model.setProjectName("p");
		model.setProjectLocation(new File(work, "project").getPath());
		model.setMode(OperationMode.SPLIT_REPO);
		model.setSource(new File(work, "repo").getPath());
		model.setSourceType(SourceInputType.REPO_FILE_SYSTEM_LOCATION);
		model.setOutputPath(new File(work, "out").getPath());
		model.setOutputType(TargetOutputType.DUMP_FILE);
		model.update(service);
		SubdivisionController controller = new SubdivisionController();
		controller.setModel(model);
		shell = new Shell(display);
		part = MBasicFactory.INSTANCE.createPart();
		ctx = EclipseContextFactory.create();
		ctx.set(Shell.class, shell);
		ctx.set(Composite.class, new Composite(shell, SWT.NONE));
		ctx.set(MPart.class, part);
		ctx.set(MDirtyable.class, part);
		ctx.set(ISvnToolService.class, service);
		ctx.set(SubdivisionController.class, controller);
		ctx.set(UISynchronize.class, new UISynchronize() {
			public void syncExec(Runnable r) { display.syncExec(r); }
			public void asyncExec(Runnable r) { display.asyncExec(r); }
			protected boolean isUIThread(Thread t) { return display.getThread() == t; }
			protected void showBusyWhile(Runnable r) { r.run(); }
			protected boolean dispatchEvents() { return display.readAndDispatch(); }
		});
		// These services are keyed by class name, the same key ctx.set(Class, value) uses.
		// Class.forName therefore needs each type to be on the test class path.
		for (String type : new String[] { "org.eclipse.e4.ui.progress.IProgressService", "org.eclipse.e4.ui.services.EMenuService",
				"org.eclipse.e4.ui.workbench.IWorkbench", "org.eclipse.e4.core.services.events.IEventBroker",
				ESelectionService.class.getName() }) {
			ctx.set(type, service(Class.forName(type)));
		}
		ctx.set("org.osgi.service.log.LogService", null);
		ctx.set("org.eclipse.core.runtime.IExtensionRegistry", null);
		view = ContextInjectionFactory.make(ViewSplitPartNew.class, ctx);
		viewer = ViewSplitPartNew.getTreeViewer(view);
	}

	/** Services the part only hands on: busyCursorWhile runs its runnable, a selection goes to the context as e4 does. */
	Object service(Class<?> type) {
		// Unlike the extract fixture, boolean methods answer false here. setSelection writes
		// ACTIVE_SELECTION into ctx, and activate records its part.
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("busyCursorWhile")) {
				((IRunnableWithProgress) args[0]).run(new NullProgressMonitor());
			} else if (method.getName().equals("setSelection")) {
				ctx.set(IServiceConstants.ACTIVE_SELECTION, args[0]);
			} else if (method.getName().equals("activate")) {
				activated.add(args[0]);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	@After
	public void tearDown() throws Throwable {
		if (failure != null) {
			throw failure;
		}
		System.clearProperty(FEATURES);
		shell.dispose();
	}

	static EntryNode node(String path) {
		return service.getRoot().find(path);
	}

	Object selected() {
		return viewer.getStructuredSelection().getFirstElement();
	}

	/**
	 * The same depth-first, creation-order walk as the extract fixture, but each match is cast so
	 * callers get typed controls.
	 */
	static <T extends Control> List<T> controls(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				found.addAll(controls((Composite) c, type));
			}
		}
		return found;
	}

	static void click(Control c) {
		c.notifyListeners(SWT.Selection, new Event());
	}

	static Button ok(Shell dialog) {
		for (Button b : controls(dialog, Button.class)) {
			// JFace dialogs store each button's id as its data, so the OK button is the one whose
			// data equals OK_ID.
			if (Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())) {
				return b;
			}
		}
		throw new AssertionError("no OK button");
	}

	/** Runs the action on the next dialog that opens over the part's shell; a failure closes the dialog. */
	void onDialog(Consumer<Shell> action) {
		// Polls every 50 ms. The timer fires only while the display dispatches events, which a
		// modal dialog's own loop does, so the action runs while the dialog is open.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s != shell && s.isVisible()) {
						try {
							action.accept(s);
						} catch (Throwable t) {
							failure = t;
							// Closing the dialog ends its loop, so control returns to the test and
							// tearDown can report the failure.
							s.close();
						}
						// Only the first matching shell is handled, and the timer is not
						// rescheduled after that.
						return;
					}
				}
				display.timerExec(50, this);
			}
		});
	}

	/** Types the text into the search box and presses Enter. */
	void search(String text) {
		Text filter = controls(shell, Text.class).get(0);
		filter.setText(text);
		Event enter = new Event();
		// The search runs on a KeyDown with keyCode CR in the text field; setting the text alone
		// does not search.
		enter.keyCode = SWT.CR;
		filter.notifyListeners(SWT.KeyDown, enter);
	}

	boolean messageShown(String text) {
		boolean[] shown = new boolean[1];
		onDialog(s -> {
			shown[0] = true;
			s.close();
		});
		search(text);
		// True only if some dialog opened during the search; that dialog is closed at once.
		return shown[0];
	}

	@Test
	public void treeShowsTheModelWithCounterparts() {
		Tree tree = viewer.getTree();
		// The top-level order is branches, tags, trunk, so item 2 is /trunk in the later tests.
		assertEquals(3, tree.getItemCount());
		assertSame(node("/branches"), tree.getItem(0).getData());
		assertEquals("branches", tree.getItem(0).getText(0));
		assertEquals(String.valueOf(node("/branches").getRevision()), tree.getItem(0).getText(2));
		viewer.expandAll();
		// Column 6 shows a branch's counterpart and column 7 shows the reverse link.
		assertEquals("/trunk", ((TreeItem) viewer.testFindItem(node("/branches/b1"))).getText(6));
		assertEquals("/branches/b1", ((TreeItem) viewer.testFindItem(node("/trunk"))).getText(7));
		assertTrue(part.getLabel().contains("project"));
	}

	@Test
	public void searchWithOneMatchSelectsIt() {
		search("b1");
		assertSame(node("/branches/b1"), selected());
		Text filter = controls(shell, Text.class).get(0);
		Button find = controls(shell, Button.class).get(2);
		// The find button stays disabled after a search until the text changes, and it is disabled
		// again after it finds a node.
		assertFalse(find.isEnabled());
		filter.setText("trunk");
		assertTrue(find.isEnabled());
		click(find);
		assertSame(node("/trunk"), selected());
		assertFalse(find.isEnabled());
	}

	@Test
	public void searchWithSeveralMatchesOpensTheChooser() {
		onDialog(s -> {
			Table table = controls(s, Table.class).get(0);
			assertEquals(2, table.getItemCount());
			// The chooser's row order is not assumed; b1's row is found by its data and selected
			// by an event before OK is pressed.
			TableItem b1 = table.getItem(0).getData() == node("/branches/b1") ? table.getItem(0) : table.getItem(1);
			Event select = new Event();
			select.item = b1;
			table.notifyListeners(SWT.Selection, select);
			click(ok(s));
		});
		search("b");
		assertSame(node("/branches/b1"), selected());
	}

	@Test
	public void searchFindsANodeIdOrSaysNothingWasFound() {
		assertTrue(messageShown("nothing"));
		// Without FEATURES, a node number is searched like any other text, so it shows the message
		// and selects nothing.
		assertTrue(messageShown(String.valueOf(node("/trunk").getNumber())));
		assertNull(selected());
		System.setProperty(FEATURES, "true");
		search(String.valueOf(node("/trunk").getNumber()));
		assertSame(node("/trunk"), selected());
		// An unknown number shows the message and keeps the earlier selection.
		assertTrue(messageShown("999"));
		assertSame(node("/trunk"), selected());
	}

	@Test
	public void backAndForwardFollowTheSelections() {
		Button back = controls(shell, Button.class).get(0);
		Button forward = controls(shell, Button.class).get(1);
		viewer.setSelection(new StructuredSelection(node("/trunk")));
		// The first selection has nothing to go back to.
		assertFalse(back.isEnabled());
		viewer.setSelection(new StructuredSelection(node("/tags")));
		assertTrue(back.isEnabled());
		click(back);
		assertSame(node("/trunk"), selected());
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());
		click(forward);
		assertSame(node("/tags"), selected());
		assertFalse(forward.isEnabled());
	}

	@Test
	public void expandToAChosenLevelAndToggleOnDoubleClick() {
		onDialog(s -> {
			// Level 2 expands /trunk but not its child. A double click on the selected, expanded
			// node then collapses it.
			controls(s, Spinner.class).get(0).setSelection(2);
			click(ok(s));
		});
		view.expandTree();
		assertTrue(viewer.getExpandedState(node("/trunk")));
		assertFalse(viewer.getExpandedState(node("/trunk/src")));
		viewer.setSelection(new StructuredSelection(node("/trunk")));
		viewer.getTree().notifyListeners(SWT.DefaultSelection, new Event());
		assertFalse(viewer.getExpandedState(node("/trunk")));
	}

	@Test
	public void tickingMarksTheNodeForARepositoryAndDirtiesThePart() {
		TreeItem trunk = viewer.getTree().getItem(2);
		// Column 3 sets target 1 and shows CHECKED. Column 4 then sets target 2, so column 3 shows
		// UNCHECKED, and column 4 again on target 2 resets it to 0.
		viewer.editElement(node("/trunk"), 3);
		assertEquals(1, node("/trunk").getTarget());
		assertTrue(part.isDirty());
		assertEquals(ValueLabelProvider.CHECKED, trunk.getText(3));
		viewer.editElement(node("/trunk"), 4);
		assertEquals(2, node("/trunk").getTarget());
		assertEquals(ValueLabelProvider.UNCHECKED, trunk.getText(3));
		viewer.editElement(node("/trunk"), 4);
		assertEquals(0, node("/trunk").getTarget());
	}

	@Test
	public void opensWhileANodeIsTheActiveSelection() {
		ctx.set(IServiceConstants.ACTIVE_SELECTION, node("/trunk"));
		// A second view made while ACTIVE_SELECTION already holds a node still builds its tree
		// viewer.
		assertNotNull(ViewSplitPartNew.getTreeViewer(ContextInjectionFactory.make(ViewSplitPartNew.class, ctx)));
	}

	@Test
	public void counterpartColumnSelectsTheResolvedNode() {
		viewer.expandAll();
		viewer.setSelection(new StructuredSelection(node("/branches/b1")));
		// Editing the counterpart column selects the node it names, and column 7 leads back again.
		viewer.editElement(node("/branches/b1"), 6);
		assertSame(node("/trunk"), selected());
		viewer.editElement(node("/trunk"), 7);
		assertSame(node("/branches/b1"), selected());
	}

	@Test
	public void eventsRevealExpandMarkRefreshCloseAndLoad() {
		// Reveal selects the nested node and activates the part once through the EPartService
		// proxy.
		view.onNodeReveal((GroupNode) node("/trunk/src"), (EPartService) service(EPartService.class), part);
		assertSame(node("/trunk/src"), selected());
		assertEquals(Collections.singletonList(part), activated);
		view.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(node("/branches"), true));
		assertTrue(viewer.getExpandedState(node("/branches")));
		view.onExpandOrCollapse(new ExpandOrCollapseNodeRequestNew(node("/branches"), false));
		assertFalse(viewer.getExpandedState(node("/branches")));
		// Selecting everything at root level for repository 2 sets target 2 on top-level nodes
		// only, so the nested /trunk/src stays at 0.
		view.onNodeSelection(SelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_2);
		assertEquals(2, node("/tags").getTarget());
		assertEquals(0, node("/trunk/src").getTarget());
		assertTrue(part.isDirty());
		part.setDirty(false);
		view.onNodeSelection(SelectionEvent.DESELECT_ALL_USER_SELECTIONS);
		assertEquals(0, node("/tags").getTarget());
		assertTrue(part.isDirty());
		node("/trunk").setTarget(1);
		// Refresh redraws marks that were set behind the view; closing empties the tree and
		// loading restores the three top items.
		view.onProjectRefresh("");
		assertEquals(ValueLabelProvider.CHECKED, viewer.getTree().getItem(2).getText(3));
		view.onProjectClosed("");
		assertEquals(0, viewer.getTree().getItemCount());
		view.onProjectLoaded("");
		assertEquals(3, viewer.getTree().getItemCount());
	}

	@Test
	public void filterCheckboxReloadsTheMarkedProject() throws Exception {
		node("/trunk").setTarget(1);
		// Reloading the repository drops the mark from the service.
		load();
		assertEquals(0, node("/trunk").getTarget());
		Button filter = controls(shell, Button.class).get(3);
		// Button 3 brings the mark back, and afterwards it is enabled again and the view is not
		// busy.
		click(filter);
		assertEquals(1, node("/trunk").getTarget());
		assertTrue(filter.isEnabled());
		assertFalse(ViewSplitPartNew.isBusy(view));
	}

	@Test
	public void actionButtonOpensTheRunDialog() {
		boolean[] opened = new boolean[1];
		onDialog(s -> {
			opened[0] = s.getData() instanceof ChoiceDialog;
			s.close();
		});
		// In depth-first order, index 4 is the action button.
		click(controls(shell, Button.class).get(4));
		assertTrue(opened[0]);
	}

	@Test
	public void persistSavesTheProject() throws Exception {
		node("/trunk").setTarget(1);
		part.setDirty(true);
		view.save(part);
		assertFalse(part.isDirty());
		// The marks read back from the project directory map /trunk to 1 and hold nothing else.
		assertEquals(Collections.singletonMap("/trunk", 1), ProjectModel.load(new File(work, "project")).getMarks());
	}
}
