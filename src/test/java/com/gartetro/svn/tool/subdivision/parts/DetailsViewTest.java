/*
 * Builds the split, details and history parts by injection from child contexts of one context made
 * by hand over a test repository. The selection-service proxy writes each selection into the
 * context's ACTIVE_SELECTION, which the child contexts inherit. The event-broker proxy records the
 * data of each post, so the tests can compare what the parts post. Services the parts take but
 * these paths do not use are set to null. Each test gets a fresh shell, context and part, while
 * the loaded service is shared through a static field.
 */
package com.gartetro.svn.tool.subdivision.parts;

import static org.junit.Assert.*;

import com.gartetro.svn.tool.model.*;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

/** The details and history views, made as e4 makes them, on the svnadmin test repository. */
public class DetailsViewTest {
	/**
	 * Static, so the repository is built once and then reused by later tests and by node.
	 */
	static SvnToolService service;
	static File work;
	Shell shell;
	IEclipseContext ctx;
	/**
	 * Serves as both the MPart and the MDirtyable of the context.
	 */
	MPart part = MBasicFactory.INSTANCE.createPart();
	final List<Object> posted = new ArrayList<>();

	/** Loads the test repository once for the tests of this package. */
	static SvnToolService loaded() throws Exception {
		if (service == null) {
			work = Files.createTempDirectory("details").toFile();
			service = new SvnToolService();
			service.runTestRepo(new File(work, "repo").getPath());
		}
		return service;
	}

	static EntryNode node(String path) {
		return service.getRoot().find(path);
	}

	@Before
	public void setUp() throws Exception {
		shell = new Shell(Display.getDefault());
		ctx = context(shell, loaded(), part, posted);
	}

	/** A context with the services the parts take: a selection goes to the context as e4 does, posts are recorded. */
	static IEclipseContext context(Shell shell, ISvnToolService service, MPart part, List<Object> posted) {
		IEclipseContext ctx = EclipseContextFactory.create();
		ctx.set(Shell.class, shell);
		// The Composite the parts build their widgets into.
		ctx.set(Composite.class, new Composite(shell, SWT.NONE));
		ctx.set(ISvnToolService.class, service);
		ctx.set(MPart.class, part);
		ctx.set(MDirtyable.class, part);
		// Setting these keys to null lets injection resolve them without failing, and the parts
		// receive null.
		for (String type : new String[] { "org.eclipse.e4.ui.di.UISynchronize", "org.eclipse.e4.ui.progress.IProgressService",
				"org.eclipse.e4.ui.workbench.IWorkbench", "org.osgi.service.log.LogService", "org.eclipse.core.runtime.IExtensionRegistry" }) {
			ctx.set(type, null);
		}
		for (Class<?> type : new Class<?>[] { EMenuService.class, ESelectionService.class, IEventBroker.class }) {
			// One proxy per interface: setSelection writes its argument into ACTIVE_SELECTION,
			// post records its second argument, boolean methods return false and all other methods
			// return null.
			ctx.set(type.getName(), Proxy.newProxyInstance(DetailsViewTest.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
				if (method.getName().equals("setSelection")) {
					ctx.set(IServiceConstants.ACTIVE_SELECTION, args[0]);
				} else if (method.getName().equals("post")) {
					posted.add(args[1]);
				}
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}));
		}
		return ctx;
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/** The parts' contexts: a context holds its children weakly, as the parts' model elements hold them in e4. */
	final List<IEclipseContext> children = new ArrayList<>();

	<T> T make(Class<T> type) {
		// Each part gets its own child context, which sees values set later on ctx, such as
		// ACTIVE_SELECTION; the list keeps the child reachable.
		children.add(ctx.createChild());
		return ContextInjectionFactory.make(type, children.get(children.size() - 1));
	}

	@Test
	public void selectingInTheSplitViewFillsDetailsAndHistory() throws Exception {
		ProjectModel model = new ProjectModel();
		model.setMode(OperationMode.SPLIT_REPO);
		model.setProjectLocation(new File(work, "project").getPath());
		// Copies the loaded repository into a split-mode model, which the controller registered
		// next gives to the split part.
		model.update(service);
		SubdivisionController controller = new SubdivisionController();
		controller.setModel(model);
		ctx.set(SubdivisionController.class, controller);
		ViewSplitPartNew split = make(ViewSplitPartNew.class);
		ViewDetailsPartNew details = make(ViewDetailsPartNew.class);
		ViewHistoryPartNew history = make(ViewHistoryPartNew.class);
		// The selection reaches the details and history parts through the proxy's setSelection and
		// the inherited ACTIVE_SELECTION.
		ViewSplitPartNew.getTreeViewer(split).setSelection(new StructuredSelection(node("/trunk")));
		Table items = details.viewer.getTable();
		assertEquals(1, items.getItemCount());
		// /trunk has one item, /trunk/src, shown in column 1.
		assertEquals("/trunk/src", items.getItem(0).getText(1));
		Table changes = history.viewer.getTable();
		assertEquals(node("/trunk").getHistory().size(), changes.getItemCount());
		HistoryEntry first = node("/trunk").getHistory().get(0);
		TableItem row = changes.getItem(0);
		// History columns run path, author, date, message, revision, and the first row is the
		// node's first history entry.
		assertEquals("/trunk", row.getText(0));
		assertEquals(first.getAuthor(), row.getText(1));
		assertEquals(String.valueOf(first.getDate()), row.getText(2));
		assertEquals(first.getMessage(), row.getText(3));
		assertEquals(String.valueOf(first.getRevision()), row.getText(4));
	}

	@Test
	public void buttonsPostTheirNodeButNeverTheRoot() {
		ViewDetailsPartNew details = make(ViewDetailsPartNew.class);
		ctx.set(IServiceConstants.ACTIVE_SELECTION, node("/branches/b1"));
		assertFalse(details.copyButton.isEnabled());
		details.sourceButton.notifyListeners(SWT.Selection, new Event());
		details.nodeButton.notifyListeners(SWT.Selection, new Event());
		ctx.set(IServiceConstants.ACTIVE_SELECTION, node("/trunk"));
		assertFalse(details.currentButton.isEnabled());
		details.viewer.setSelection(new StructuredSelection(node("/trunk/src")));
		details.currentButton.notifyListeners(SWT.Selection, new Event());
		details.copyButton.notifyListeners(SWT.Selection, new Event());
		ctx.set(IServiceConstants.ACTIVE_SELECTION, node("/"));
		details.nodeButton.notifyListeners(SWT.Selection, new Event());
		// Expected posts in order: /trunk and then /branches/b1 while b1 is active, then
		// /trunk/src and /branches/b1 while /trunk is active; the node button on the root adds
		// nothing.
		assertEquals(List.of(node("/trunk"), node("/branches/b1"), node("/trunk/src"), node("/branches/b1")), posted);
	}

	@Test
	public void toggleHidesAndShowsTheItems() {
		ViewDetailsPartNew details = make(ViewDetailsPartNew.class);
		// setSelection fires no event, so the Selection listener is notified by hand after each
		// change.
		details.toggle.setSelection(false);
		details.toggle.notifyListeners(SWT.Selection, new Event());
		assertFalse(details.viewer.getTable().getVisible());
		details.toggle.setSelection(true);
		details.toggle.notifyListeners(SWT.Selection, new Event());
		assertTrue(details.viewer.getTable().getVisible());
	}
}
