/*
 * Builds a file-system repository holding /a and /b with the svn command-line tools. It wires an
 * e4 context by hand around a Shell and drives the run dialog through its widgets, checking that
 * an extract writes a dump holding only the marked directory. The run path gets real or inert
 * services, while the others are proxies that throw. A timer answers every confirmation dialog as
 * it appears. The test presses Run, loads the dump into a fresh repository and reads its log, then
 * requires Cancel to close the dialog.
 */
package com.gartetro.svn.tool.subdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.SvnToolService;
import com.gartetro.svn.tool.model.TargetOutputType;
import com.gartetro.svn.tool.model.UrlUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.statusreporter.StatusReporter;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.progress.internal.ProgressServiceCreationFunction;
import org.eclipse.e4.ui.progress.internal.Services;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.swt.DisplayUISynchronize;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;
import org.osgi.service.log.LogService;

/**
 * Opens the run page in its dialog, as the views' action buttons do, and runs an extract through its Run button.
 */
public class RunPageTest {

	/**
	 * Starts an external command, with standard input taken from the given file when it is not
	 * null and standard error merged into standard output, and fails unless the exit code is 0.
	 */
	private static void run(File input, String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		if (input != null)
			builder.redirectInput(input);
		Process process = builder.start();
		// The output is read to the end before waitFor, so a process that writes a lot cannot
		// stall on a full pipe; the text becomes the assertion message.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
	}

	/**
	 * Depth-first walk that adds control itself and every Button below it in widget creation
	 * order; the test picks buttons by index, so that order matters.
	 */
	private static void collect(Control control, List<Button> buttons) {
		if (control instanceof Button)
			buttons.add((Button) control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				collect(child, buttons);
	}

	/** Answers every message dialog that opens over the wizard with its first button (yes, OK). */
	private static void answerDialogs(Display display, Shell wizardShell) {
		// The runnable fires on the UI thread only when the event loop dispatches, which happens
		// inside the dialogs' own loops, and it re-arms itself every 100 ms.
		display.timerExec(100, () -> {
			for (Shell open : display.getShells()) {
				// Only shells other than the wizard's own that carry a Window as their data are
				// answered.
				if (open != wizardShell && open.getData() instanceof Window && !open.isDisposed()) {
					List<Button> buttons = new ArrayList<>();
					collect(open, buttons);
					// A button whose data is the Integer 0 gets a Selection event sent straight to
					// its listeners, so the dialog reacts as to a click without real input.
					for (Button button : buttons)
						if (Integer.valueOf(0).equals(button.getData()))
							button.notifyListeners(SWT.Selection, new Event());
				}
			}
			// Rescheduling stops once the wizard shell is disposed, which ends the chain after
			// Cancel closes the dialog.
			if (!wizardShell.isDisposed())
				answerDialogs(display, wizardShell);
		});
	}

	/**
	 * The 120 s limit bounds the test if a dialog stays unanswered or the background task never
	 * ends.
	 */
	@Test(timeout = 120000)
	public void runButtonWritesTheOutputAndClosingEndsThePageTask() throws Exception {
		File dir = Files.createTempDirectory("runpagetest").toFile();
		File repo = new File(dir, "repo");
		run(null, "svnadmin", "create", repo.getPath());
		String url = UrlUtil.toFileUrl(repo.getPath());
		// One commit creates both /a and /b with an empty log message; only /a is marked for the
		// extract later.
		run(null, "svn", "mkdir", "-q", "-m", "", url + "/a", url + "/b");

		Shell shell = new Shell(Display.getDefault());
		IEclipseContext ctx = EclipseContextFactory.create();
		MApplication app = MApplicationFactory.INSTANCE.createApplication();
		app.setContext(ctx);
		ctx.set(MApplication.class, app);
		ctx.set(MWindow.class, MBasicFactory.INSTANCE.createTrimmedWindow());
		ctx.set(Shell.class, shell);
		// The same shell is stored under the string key as well, so a lookup by either key finds
		// it.
		ctx.set("activeShell", shell);
		ctx.set(Display.class, shell.getDisplay());
		// Drops every report and returns null for every status it is asked to make.
		ctx.set(StatusReporter.class, new StatusReporter() {
			public void report(IStatus status, int style, Object... information) {
			}

			public IStatus newStatus(int severity, String message, Throwable exception) {
				return null;
			}
		});
		// Background work that posts to the UI through this runs on this thread's event loop.
		ctx.set(UISynchronize.class, new DisplayUISynchronize(shell.getDisplay()));
		// injected into the controller and the progress service, not called on this path
		for (Class<?> type : new Class<?>[] { IEventBroker.class, EModelService.class, EPartService.class, IWorkbench.class,
				EHandlerService.class, LogService.class })
			ctx.set(type.getName(), Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
				throw new UnsupportedOperationException(method.getName());
			}));
		SvnToolService service = ContextInjectionFactory.make(SvnToolService.class, ctx);
		SubdivisionController controller = ContextInjectionFactory.make(SubdivisionController.class, ctx);
		TaskRunner taskRunner = ContextInjectionFactory.make(TaskRunner.class, ctx);

		ProjectModel project = new ProjectModel();
		project.setProjectName("p");
		project.setProjectLocation(new File(dir, "project").getPath());
		project.setMode(OperationMode.EXTRACT_FROM_REPO);
		project.setSourceType(SourceInputType.REPO_FILE_SYSTEM_LOCATION);
		project.setSource(repo.getPath());
		project.setSources(repo.getPath());
		project.setCheckSources(true);
		project.setOutputType(TargetOutputType.DUMP_FILE);
		// The dump read later is out/p.dump, built from this output path and the project name "p".
		project.setOutputPath(new File(dir, "out").getPath());
		// Reads the repository's log from its file URL into the service, using the task runner's
		// store, before update copies the result into the project.
		service.runFromUrl(url, taskRunner.getStore(), new ProgressMonitorAdapter(new NullProgressMonitor()), 0);
		project.update(service);
		// Marks /a with target 1 and leaves /b unmarked, which is why the log check below expects
		// /a and not /b.
		project.getRoot().find("/a").setTarget(1);
		controller.setModel(project);

		// the platform's progress service, as its context function and helper make it
		ctx.set(IProgressService.class.getName(), new ProgressServiceCreationFunction());
		ContextInjectionFactory.make(Services.class, ctx);
		// The first lookup calls the creation function set above, which makes the progress
		// service.
		IProgressService progressService = ctx.get(IProgressService.class);
		ChoiceDialog dialog = new ChoiceDialog(shell, new DialogSettings(shell, ctx.get(UISynchronize.class), service,
				controller, null, null, taskRunner, ContextInjectionFactory.make(ExecutionContext.class, ctx), progressService));
		// With blocking off, open returns at once and the test keeps driving the dialog on this
		// thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<Button> buttons = new ArrayList<>();
		collect(dialog.getCurrentPage().getControl(), buttons);
		// Started after open, so the confirmations that Run raises are answered while its handler
		// is still running.
		answerDialogs(shell.getDisplay(), dialog.getShell());
		// browse, check, run: Run is offered while the output is still to be written
		assertTrue(buttons.get(2).getVisible());
		buttons.get(2).notifyListeners(SWT.Selection, new Event());
		// Once the run has finished, the Run button is hidden.
		assertFalse(buttons.get(2).getVisible());

		File dump = new File(dir, "out/p.dump");
		File loaded = new File(dir, "loaded");
		run(null, "svnadmin", "create", loaded.getPath());
		// The dump is fed on standard input to svnadmin load into the new, empty repository.
		run(dump, "svnadmin", "load", "-q", loaded.getPath());
		// With -v the log lists the changed paths of each revision, and -q leaves out the
		// messages, so the output holds the paths the dump recreated.
		Process log = new ProcessBuilder("svn", "log", "-v", "-q", UrlUtil.toFileUrl(loaded.getPath())).start();
		String paths = new String(log.getInputStream().readAllBytes());
		assertTrue(paths, paths.contains("/a"));
		assertFalse(paths, paths.contains("/b"));

		// Cancel waits for the page's background task, which must end
		Button cancel = null;
		// The list is reused, and this time the whole shell is searched, so the dialog's button
		// bar is included.
		buttons.clear();
		collect(dialog.getShell(), buttons);
		// If several buttons carry CANCEL_ID, the last one wins; if none does, the click below
		// throws.
		for (Button button : buttons)
			if (Integer.valueOf(IDialogConstants.CANCEL_ID).equals(button.getData()))
				cancel = button;
		cancel.notifyListeners(SWT.Selection, new Event());
		// A null shell means the dialog has closed and disposed its shell.
		assertNull(dialog.getShell());
		shell.dispose();
		run(null, "rm", "-rf", dir.getPath());
	}
}
