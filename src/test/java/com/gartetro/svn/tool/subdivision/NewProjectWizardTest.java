/*
 * Runs the New Project wizard, an OptionsDialog over an OptionsHelper, in a real SWT shell against
 * a one-revision repository. Instead of a running workbench it uses an Eclipse context filled by
 * hand: an application model, a window, the shell, a display UISynchronize and proxies for the
 * broker and the other workbench services. The ERROR events of the controller's log are recorded.
 * Each test opens the wizard, fills its pages by setting their fields and sending Selection events
 * to buttons, and finish checks that the project was stored and that the controller failed in
 * execute. One test answers the native folder chooser of the Open Project handler with synthetic
 * X11 key events.
 */
package com.gartetro.svn.tool.subdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.SvnToolService;
import com.gartetro.svn.tool.model.UrlUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.swt.DisplayUISynchronize;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import com.gartetro.svn.tool.subdivision.handlers.OpenProjectWizardHandler;

import com.sun.jna.NativeLong;
import com.sun.jna.platform.unix.X11;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the New Project wizard through its pages for each source kind, and its source checks.
 */
public class NewProjectWizardTest {

	static File dir;

	static File repo;

	static IEclipseContext ctx;

	static Shell shell;

	static Process svnserve;

	/**
	 * The appender added in setUp fills this with ERROR events only; openWizard clears it before
	 * each test, so errors.get(0) is the first error of the running test.
	 */
	static final List<LoggingEvent> errors = new ArrayList<>();

	OptionsDialog dialog;

	@BeforeClass
	public static void setUp() throws Exception {
		dir = Files.createTempDirectory("wizardtest").toFile();
		repo = new File(dir, "repo");
		run("svnadmin", "create", repo.getPath());
		run("svn", "mkdir", "-q", "-m", "r1", UrlUtil.toFileUrl(repo.getPath()) + "/trunk");
		// Display.getDefault creates the display on this thread, which then acts as the UI thread
		// for every test.
		shell = new Shell(Display.getDefault());
		ctx = EclipseContextFactory.create();
		MApplication app = MApplicationFactory.INSTANCE.createApplication();
		app.setContext(ctx);
		MWindow window = MBasicFactory.INSTANCE.createTrimmedWindow();
		app.getChildren().add(window);
		ctx.set(MApplication.class, app);
		ctx.set(MWindow.class, window);
		ctx.set(Shell.class, shell);
		ctx.set(UISynchronize.class, new DisplayUISynchronize(shell.getDisplay()));
		// the platform's EventBroker needs a running OSGi framework: this broker builds the same OSGi
		// event, whose constructor checks the topic; the other services are not called on these paths
		for (Class<?> type : new Class<?>[] { IEventBroker.class, EModelService.class, EPartService.class, IWorkbench.class }) {
			// post returns true once the OSGi event has been built; every other method throws
			// UnsupportedOperationException, so any path that calls one fails.
			ctx.set(type.getName(), Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
				if (method.getName().equals("post")) {
					return new org.osgi.service.event.Event((String) args[0], Collections.emptyMap()) != null;
				}
				throw new UnsupportedOperationException(method.getName());
			}));
		}
		ContextInjectionFactory.make(SvnToolService.class, ctx);
		SubdivisionController.getLog().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getLevel() == Level.ERROR) {
					errors.add(event);
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Only svnUrlGoesThroughTheUrlPage starts svnserve, so the field is null when that test
		// has not run.
		if (svnserve != null) {
			svnserve.destroy();
		}
		shell.dispose();
		run("rm", "-rf", dir.getPath());
	}

	static void run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
	}

	@Before
	public void openWizard() {
		errors.clear();
		// Each test gets a new wizard in EXTRACT_FROM_REPO mode, the mode that finish expects in
		// the stored project.
		OptionsHelper wizard = new OptionsHelper(shell, ctx.get(UISynchronize.class), ctx.get(ISvnToolService.class),
				ContextInjectionFactory.make(SubdivisionController.class, ctx), ContextInjectionFactory.make(TaskRunner.class, ctx),
				ContextInjectionFactory.make(ExecutionContext.class, ctx), true, OperationMode.EXTRACT_FROM_REPO, true, true, true);
		dialog = new OptionsDialog(shell, wizard);
		// Without blocking, open returns at once, so this thread can go on to drive the dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The first Next leaves the opening page, so every test starts on the source selection
		// page that sourcePage casts to.
		press(IDialogConstants.NEXT_ID);
	}

	void press(int id) {
		Button button = find(dialog.getShell(), id);
		// Sends Selection straight to the button's listeners, which is how the dialog reacts to a
		// press; no real mouse input is involved.
		button.notifyListeners(SWT.Selection, new Event());
	}

	static Button find(Control control, int id) {
		// Dialog buttons carry their IDialogConstants id as data. The search goes depth-first
		// through the shell's widgets and returns null when no button has the id, which press
		// would then hit as a NullPointerException.
		if (control instanceof Button && Integer.valueOf(id).equals(control.getData())) {
			return (Button) control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Button button = find(child, id);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	SourceSelectionPage sourcePage() {
		return (SourceSelectionPage) dialog.getCurrentPage();
	}

	void choose(Button radio) {
		// setSelection alone sends no event, so the Selection event is sent by hand for the page
		// to react.
		radio.setSelection(true);
		radio.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Fills the name, location and output pages and presses Finish. The load ends at the
	 * controller's event post: its topic is hidden (""), which the EventBroker refuses.
	 */
	ProjectModel finish(String name) throws Exception {
		// The casts fix the page order: index 3 is the name and location page, index 4 the output
		// page.
		IWizardPage[] pages = dialog.getCurrentPage().getWizard().getPages();
		File location = new File(dir, name);
		((DirectoryPage) pages[3]).tName.setText(name);
		((DirectoryPage) pages[3]).tLocation.setText(location.getPath());
		((OutputOptionsPage) pages[4]).tOutputPath.setText(new File(dir, "out").getPath());
		try {
			press(IDialogConstants.FINISH_ID);
			fail();
		} catch (IllegalArgumentException e) {
			// reset() posts with the hidden topic too
		}
		assertNull(ContextInjectionFactory.make(SubdivisionController.class, ctx).getModel());
		LoggingEvent error = errors.get(0);
		assertTrue(error.getThrowableInformation().getThrowable() instanceof IllegalArgumentException);
		// the engine's load and model.update passed: the failure is the post that follows them
		assertEquals("execute", findFrame(error.getThrowableInformation().getThrowable()));
		dialog.close();
		// The project was stored before the failure, so it can be loaded from its location.
		ProjectModel stored = ProjectModel.load(location);
		assertEquals(OperationMode.EXTRACT_FROM_REPO, stored.getMode());
		return stored;
	}

	static String findFrame(Throwable t) {
		for (StackTraceElement element : t.getStackTrace()) {
			if (element.getClassName().equals(SubdivisionController.class.getName())) {
				return element.getMethodName();
			}
		}
		return null;
	}

	@Test
	public void repositoryFolderIsStoredAndLoaded() throws Exception {
		SourceSelectionPage page = sourcePage();
		page.componentText.setText(repo.getPath());
		press(IDialogConstants.NEXT_ID);
		// the jump over the URL page looks the next page up by a hidden name (""): it finds this page
		assertSame(page, dialog.getCurrentPage());
		assertNull(page.getErrorMessage());
		ProjectModel stored = finish("p1");
		assertEquals(SourceInputType.REPO_FILE_SYSTEM_LOCATION, stored.getSourceType());
		assertEquals(repo.getPath(), stored.getSource());
		assertEquals(repo.getPath(), stored.getSources()[0]);
		assertTrue(stored.isCheckSources());
	}

	@Test
	public void dumpFileIsStoredAndLoaded() throws Exception {
		File dump = new File(dir, "repo.dump");
		Process process = new ProcessBuilder("svnadmin", "dump", "-q", repo.getPath()).redirectOutput(dump).start();
		assertEquals(0, process.waitFor());
		SourceSelectionPage page = sourcePage();
		choose(SourceSelectionPage.getDumpRadio(page));
		page.dumpInputText.setText(dump.getPath());
		press(IDialogConstants.NEXT_ID);
		assertNull(page.getErrorMessage());
		ProjectModel stored = finish("p2");
		assertEquals(SourceInputType.DUMP_FILE_SYSTEM_LOCATION, stored.getSourceType());
		assertEquals(dump.getPath(), stored.getSource());
	}

	@Test
	public void svnUrlGoesThroughTheUrlPage() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		svnserve = new ProcessBuilder("svnserve", "-d", "--foreground", "-r", dir.getPath(), "--listen-host", "127.0.0.1",
				"--listen-port", String.valueOf(port)).start();
		// A fixed pause gives svnserve time to start listening; there is no connection probe here.
		Thread.sleep(500);
		// svnserve serves dir as its root, so the repository is reached at /repo.
		String url = "svn://127.0.0.1:" + port + "/repo";
		SourceSelectionPage page = sourcePage();
		choose(SourceSelectionPage.getSvnUrlRadio(page));
		page.getSvnUrlText().setText(url);
		press(IDialogConstants.NEXT_ID);
		// An svn URL passes through a ProgressPage before the DirectoryPage.
		assertTrue(dialog.getCurrentPage() instanceof ProgressPage);
		press(IDialogConstants.NEXT_ID);
		assertTrue(dialog.getCurrentPage() instanceof DirectoryPage);
		ProjectModel stored = finish("p3");
		assertEquals(SourceInputType.SVN_URL, stored.getSourceType());
		assertEquals(url, stored.getSource());
	}

	/**
	 * Answers the native folder chooser through XTest: home folder, location field, the pasted
	 * path, Enter; Escape closes the chooser if it is still open, so that the test fails.
	 */
	static Thread chooseFolder(String path) {
		// The path is put on the clipboard so that the chooser's location field can take it with
		// Control+V.
		new Clipboard(Display.getDefault()).setContents(new Object[] { path }, new Transfer[] { TextTransfer.getInstance() });
		Thread thread = new Thread(() -> {
			X11 x = X11.INSTANCE;
			X11.Display display = x.XOpenDisplay(null);
			X11.XTest.INSTANCE.XTestFakeMotionEvent(display, 0, 400, 300, new NativeLong(0));
			try {
				// Steps run one second apart, and "-" presses nothing and only waits. Escape comes
				// four empty steps after Return, when the chooser should already have closed.
				for (String step : "- - Alt_L+Home Control_L+l Control_L+v - Return - - - - Escape".split(" ")) {
					String[] keys = step.equals("-") ? new String[0] : step.split("\\+");
					// Presses a step's keys in order and releases them in reverse. For Alt_L+Home,
					// i = 0 and 1 press Alt_L and Home, i = 2 releases Home (index 2*2-1-2 = 1)
					// and i = 3 releases Alt_L (index 0).
					for (int i = 0; i < 2 * keys.length; i++) {
						String key = keys[i < keys.length ? i : 2 * keys.length - 1 - i];
						// The keycode comes back as a Java byte, so codes above 127 are negative;
						// & 0xff gives their unsigned value.
						int code = x.XKeysymToKeycode(display, x.XStringToKeysym(key)) & 0xff;
						// The 20 is the delay of each event in milliseconds.
						X11.XTest.INSTANCE.XTestFakeKeyEvent(display, code, i < keys.length, new NativeLong(20));
					}
					x.XFlush(display);
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				// the chooser has closed
			}
			x.XCloseDisplay(display);
		});
		thread.start();
		return thread;
	}

	@Test
	public void openProjectLoadsAStoredProject() throws Exception {
		File location = new File(dir, "stored");
		ProjectModel model = new ProjectModel();
		model.setProjectName("stored");
		model.setProjectLocation(location.getPath());
		model.setMode(OperationMode.DELETE_FROM_REPO);
		model.setSourceType(SourceInputType.REPO_FILE_SYSTEM_LOCATION);
		model.setSource(repo.getPath());
		model.saveAll();
		dialog.close();
		// The key thread starts before execute, which waits in the chooser until the keys answer
		// it.
		Thread user = chooseFolder(location.getPath());
		try {
			new OpenProjectWizardHandler().execute(shell, ctx, ctx.get(IEventBroker.class), ctx.get(UISynchronize.class),
					ctx.get(MApplication.class), ctx.get(EModelService.class), ctx.get(EPartService.class),
					ctx.get(MWindow.class), ContextInjectionFactory.make(ExecutionContext.class, ctx),
					ctx.get(ISvnToolService.class));
			fail();
		} catch (IllegalArgumentException e) {
			// reset() posts with the hidden topic
		}
		// If the key thread is still sleeping, the interrupt ends it through its
		// InterruptedException catch.
		user.interrupt();
		// The execution context now has the stored project's DELETE_FROM_REPO, not the wizard's
		// EXTRACT_FROM_REPO.
		assertEquals(OperationMode.DELETE_FROM_REPO, ContextInjectionFactory.make(ExecutionContext.class, ctx).getMode());
		assertEquals("execute", findFrame(errors.get(0).getThrowableInformation().getThrowable()));
	}

	@Test
	public void badSourcesKeepTheSourcePage() throws Exception {
		SourceSelectionPage page = sourcePage();
		// A folder that doesn't exist keeps the page and sets an error message; a text file
		// offered as a dump does the same below.
		page.componentText.setText(new File(dir, "missing").getPath());
		press(IDialogConstants.NEXT_ID);
		assertSame(page, dialog.getCurrentPage());
		assertNotNull(page.getErrorMessage());
		File text = new File(dir, "text.txt");
		Files.write(text.toPath(), "no dump".getBytes());
		choose(SourceSelectionPage.getDumpRadio(page));
		page.dumpInputText.setText(text.getPath());
		press(IDialogConstants.NEXT_ID);
		assertSame(page, dialog.getCurrentPage());
		assertNotNull(page.getErrorMessage());
		dialog.close();
	}
}
