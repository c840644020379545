/*
 * Drives each prompt of SvnPasswordPrompt through its SWT dialog. Before a blocking prompt call,
 * answer queues a runnable that the dialog's event loop runs; the runnable types into or clicks
 * the newest shell. The tests cover credential entry and the enabling of OK, a real svnserve that
 * requires a login, the mapping of the trust dialog's buttons to ISVNPromptUserPassword codes, and
 * the question and yes/no prompts. Each test uses the one prompt instance, so later calls in a
 * test see the same object.
 */
package com.gartetro.svn.tool.subdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gartetro.svn.tool.model.SourceException;
import com.gartetro.svn.tool.model.SvnToolService;
import com.gartetro.svn.tool.model.UrlUtil;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.tigris.subversion.svnclientadapter.ISVNPromptUserPassword;
import org.junit.Test;

/**
 * Answers each of the SVN client's prompts in its dialog and checks what the prompt returns.
 */
public class SvnPasswordPromptTest {

	private final SvnPasswordPrompt prompt = new SvnPasswordPrompt();

	/** Acts on the dialog that the prompt opens next. */
	private static void answer(Consumer<Shell> user) {
		// asyncExec is queued before the prompt opens and runs once the dialog's modal loop
		// dispatches; the last entry of getShells is then taken as that dialog.
		Display display = Display.getDefault();
		display.asyncExec(() -> {
			Shell[] shells = display.getShells();
			user.accept(shells[shells.length - 1]);
		});
	}

	/**
	 * Depth-first walk that adds every control of the given type, starting with control itself, in
	 * creation order, so callers can take texts by index.
	 */
	private static void collect(Control control, Class<?> type, List<Control> found) {
		if (type.isInstance(control)) {
			found.add(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	private static List<Control> all(Shell shell, Class<?> type) {
		List<Control> found = new ArrayList<>();
		collect(shell, type, found);
		return found;
	}

	private static Button button(Shell shell, int id) {
		return NewProjectWizardTest.find(shell, id);
	}

	/**
	 * The Selection event goes straight to the listeners, which works without the shell being
	 * shown or focused.
	 */
	private static void press(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void credentialsAreTakenWhenEitherFieldIsGiven() {
		// OK's state is recorded at three points: as opened with "bob" filled in, with both fields
		// empty, and with only the password given.
		boolean[] okEnabled = new boolean[3];
		answer(shell -> {
			List<Control> texts = all(shell, Text.class);
			Button ok = button(shell, IDialogConstants.OK_ID);
			okEnabled[0] = ok.isEnabled();
			((Text) texts.get(0)).setText("");
			okEnabled[1] = ok.isEnabled();
			((Text) texts.get(1)).setText("secret");
			okEnabled[2] = ok.isEnabled();
			((Text) texts.get(0)).setText("carol");
			// Ticks every check box in the dialog, which userAllowedSave is expected to report
			// afterwards.
			for (Control check : all(shell, Button.class)) {
				if ((check.getStyle() & SWT.CHECK) != 0) {
					((Button) check).setSelection(true);
				}
			}
			press(ok);
		});
		// prompt blocks until the queued answer presses OK and then reports true along with the
		// typed values.
		assertTrue(prompt.prompt("realm", "bob", true));
		assertEquals("carol", prompt.getUsername());
		assertEquals("secret", prompt.getPassword());
		assertTrue(prompt.userAllowedSave());
		assertTrue(okEnabled[0]);
		// OK is disabled only while both fields are empty, matching the rule that either field is
		// enough.
		assertFalse(okEnabled[1]);
		assertTrue(okEnabled[2]);

		answer(shell -> press(button(shell, IDialogConstants.CANCEL_ID)));
		// Cancel makes prompt return false.
		assertFalse(prompt.prompt("realm", "bob", false));
	}

	@Test
	public void serverThatWantsALoginIsReadWithTheOneTyped() throws Exception {
		File dir = Files.createTempDirectory("prompttest").toFile();
		NewProjectWizardTest.run("svnadmin", "create", dir.getPath());
		NewProjectWizardTest.run("svn", "mkdir", "-q", "-m", "r1", UrlUtil.toFileUrl(dir.getPath()) + "/trunk");
		// The server denies anonymous access and checks logins against the passwd file written
		// next.
		Files.write(new File(dir, "conf/svnserve.conf").toPath(), "[general]\nanon-access = none\npassword-db = passwd\n".getBytes());
		Files.write(new File(dir, "conf/passwd").toPath(), "[users]\ncarol = secret\n".getBytes());
		int port;
		// Binding port 0 picks a free port; the socket is closed so that svnserve can listen on
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Process svnserve = new ProcessBuilder("svnserve", "-d", "--foreground", "-r", dir.getPath(), "--listen-host", "127.0.0.1",
				"--listen-port", String.valueOf(port)).start();
		// Waits half a second so that svnserve is listening before the first connection.
		Thread.sleep(500);
		SvnToolService service = new SvnToolService();
		try {
			// The first login dialog is cancelled, so runFromUrl must throw SourceException and
			// leave no root loaded.
			answer(shell -> press(button(shell, IDialogConstants.CANCEL_ID)));
			try {
				service.runFromUrl("svn://127.0.0.1:" + port, dir, new ProgressMonitorAdapter(new NullProgressMonitor()), 0);
				fail();
			} catch (SourceException e) {
				assertEquals(null, service.getRoot());
			}
			answer(shell -> {
				List<Control> texts = all(shell, Text.class);
				((Text) texts.get(0)).setText("carol");
				((Text) texts.get(1)).setText("secret");
				press(button(shell, IDialogConstants.OK_ID));
			});
			service.runFromUrl("svn://127.0.0.1:" + port, dir, new ProgressMonitorAdapter(new NullProgressMonitor()), 0);
			// The first log entry is the /trunk created by the mkdir above.
			assertEquals("/trunk", service.getRoot().getLogEntries().get(0).getPath());
		} finally {
			// Runs whether or not the checks pass, so the server is stopped and the repository
			// directory removed either way.
			svnserve.destroy();
			NewProjectWizardTest.run("rm", "-rf", dir.getPath());
		}
	}

	@Test
	public void sslTrustMapsTheButtons() {
		// Position i holds the code expected when the button at index i is pressed: 0 accepts
		// temporarily, 1 rejects, 2 accepts permanently.
		int[] expected = { ISVNPromptUserPassword.AcceptTemporary, ISVNPromptUserPassword.Reject,
				ISVNPromptUserPassword.AcceptPermanently };
		for (int index = 0; index < expected.length; index++) {
			// A final copy of the loop index, because the lambda cannot capture the changing
			// index.
			final int pressed = index;
			answer(shell -> press(button(shell, pressed)));
			assertEquals(expected[index], prompt.askTrustSSLServer("certificate", true));
		}
	}

	@Test
	public void questionReturnsTheAnswer() {
		answer(shell -> {
			((Text) all(shell, Text.class).get(0)).setText("/tmp/client.p12");
			press(button(shell, IDialogConstants.OK_ID));
		});
		// On OK the question returns the typed text, and on Cancel it returns null.
		assertEquals("/tmp/client.p12", prompt.askQuestion("realm", "file?", true, false));

		answer(shell -> press(button(shell, IDialogConstants.CANCEL_ID)));
		assertEquals(null, prompt.askQuestion("realm", "file?", false, false));
	}

	@Test
	public void yesNoReturnsTheChoice() {
		// Button 1 answers no and gives false; button 0 answers yes and gives true.
		answer(shell -> press(button(shell, 1)));
		assertFalse(prompt.askYesNo("realm", "go on?", true));
		answer(shell -> press(button(shell, 0)));
		assertTrue(prompt.askYesNo("realm", "go on?", false));
	}
}
