/*
 * Shared fixture for the extract and delete view tests. The repository and service are loaded once
 * per class. setUp then builds a ProjectModel for the given mode, hands it to a
 * SubdivisionController and fills a fresh e4 context with the shell, parent composite, part,
 * service and controller. Services the views only pass calls on to are dynamic proxies that record
 * into selections. Subclasses call setUp(mode) first, then make their view from ctx. The helpers
 * find widgets by walking the tree depth-first and check whether a button opens the run dialog.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.*;
import com.gartetro.svn.tool.subdivision.ChoiceDialog;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.After;
import org.junit.BeforeClass;

/** Fixture of the extract and delete view tests: a loaded test repository, a project of the mode and the e4 context. */
public abstract class ExtractOrDeleteViewTest {
	/**
	 * Static, so the display, repository and service outlive each test and are shared by every
	 * test in a subclass.
	 */
	static Display display;
	static SvnToolService service;
	static File work;
	Shell shell;
	MPart part;
	ProjectModel model;
	/**
	 * The proxies append the last argument of every setSelection or post call here, in call order.
	 */
	final List<Object> selections = new ArrayList<>();
	IEclipseContext ctx;

	@BeforeClass
	public static void loadRepository() throws Exception {
		display = Display.getDefault();
		work = Files.createTempDirectory("extractview").toFile();
		service = new SvnToolService();
		service.runTestRepo(new File(work, "repo").getPath());
	}

	void setUp(OperationMode mode) throws Exception {
		// The root outlives each test, so marks left by an earlier test are cleared before the
		// model is built on it.
		service.getRoot().clearTargets();
		model = new ProjectModel();
		model.setProjectName("p");
		model.setProjectLocation(new File(work, "project").getPath());
		model.setMode(mode);
		model.setSourceType(SourceInputType.INTERNAL_TEST_REPO);
		model.setSource(new File(work, "repo").getPath());
		model.setOutputType(TargetOutputType.DUMP_FILE);
		model.setOutputPath(new File(work, "out.dump").getPath());
		// update reads the service so the model reflects the loaded repository before the
		// controller receives it.
		model.update(service);
		SubdivisionController controller = new SubdivisionController();
		controller.setModel(model);
		shell = new Shell(display);
		part = MBasicFactory.INSTANCE.createPart();
		ctx = EclipseContextFactory.create();
		ctx.set(Shell.class, shell);
		// The view takes this composite as its parent. MDirtyable is bound to the same part, so
		// part.isDirty shows what the view marks.
		ctx.set(Composite.class, new Composite(shell, SWT.NONE));
		ctx.set(MPart.class, part);
		ctx.set(MDirtyable.class, part);
		ctx.set(ISvnToolService.class, service);
		ctx.set(SubdivisionController.class, controller);
		// Runs everything on the display's thread; showBusyWhile runs its work inline.
		ctx.set(UISynchronize.class, new UISynchronize() {
			public void syncExec(Runnable r) { display.syncExec(r); }
			public void asyncExec(Runnable r) { display.asyncExec(r); }
			protected boolean isUIThread(Thread t) { return display.getThread() == t; }
			protected void showBusyWhile(Runnable r) { r.run(); }
			protected boolean dispatchEvents() { return display.readAndDispatch(); }
		});
		ctx.set(IProgressService.class, proxy(IProgressService.class));
		ctx.set(ESelectionService.class, proxy(ESelectionService.class));
		ctx.set(IEventBroker.class, proxy(IEventBroker.class));
		// These two names are put in with a null value, so the context holds an entry for each
		// with no service behind it.
		ctx.set("org.osgi.service.log.LogService", null);
		ctx.set("org.eclipse.core.runtime.IExtensionRegistry", null);
	}

	/** Services the parts only hand on; busyCursorWhile runs its runnable, a selection or a posted event is recorded. */
	<T> T proxy(Class<T> type) {
		// Boolean methods answer true and every other method answers null. busyCursorWhile runs
		// args[0] synchronously, so the work is done before the triggering click returns.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("busyCursorWhile")) {
				((IRunnableWithProgress) args[0]).run(new NullProgressMonitor());
			} else if (method.getName().equals("setSelection") || method.getName().equals("post")) {
				selections.add(args[args.length - 1]);
			}
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		}));
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	static void click(Control c) {
		c.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Walks depth-first in creation order, each control before its own children, so the fixed list
	 * indices the tests use depend on the order in which a view builds its widgets.
	 */
	static List<Control> controls(Composite parent, Class<?> type) {
		List<Control> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) {
				found.add(c);
			}
			if (c instanceof Composite) {
				found.addAll(controls((Composite) c, type));
			}
		}
		return found;
	}

	EntryNode node(String path) {
		return service.getRoot().find(path);
	}

	/** Clicks the button and tells whether the run dialog opened; the dialog is closed again. */
	static boolean opensRunDialog(Control button) {
		Object[] opened = new Object[1];
		// The runnable is queued before the click. If the click opens a dialog with its own event
		// loop, that loop runs the runnable, which finds the dialog through its shell data and
		// closes it so the click can return.
		display.asyncExec(() -> {
			for (Shell s : display.getShells()) {
				if (s.getData() instanceof ChoiceDialog) {
					opened[0] = s.getData();
					((ChoiceDialog) s.getData()).close();
				}
			}
		});
		click(button);
		// Stays null if no shell carried a ChoiceDialog when the queued runnable ran.
		return opened[0] != null;
	}
}
