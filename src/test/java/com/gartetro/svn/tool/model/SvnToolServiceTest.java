/*
 * Tests how SvnToolService loads one six-revision repository, made once with the svn command-line
 * tools, from three kinds of source: its folder as a file URL, an svnserve URL and a dump file.
 * checkModel holds what every full load must give: the log entries with authors and messages, the
 * node paths with folder and inactive markers, counts, copy sources, search and lookup by id.
 * Further tests cover bad sources, a cancelled load, a direct load of a subtree and the service's
 * built-in test repository. The service field belongs to each test instance, since JUnit makes a
 * new instance for each test.
 */
package com.gartetro.svn.tool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads one test repository from its folder, over svnserve and from its dump file.
 */
public class SvnToolServiceTest {

	private static File dir;

	private static File repo;

	private final SvnToolService service = new SvnToolService();

	/**
	 * r1 alice: mkdir trunk, branches; r2 bob: import trunk/a.txt, trunk/lib/b.txt; r3 carol: copy trunk to branches/b1;
	 * r4 alice: delete trunk/lib/b.txt; r5, r6 dave: mkdir and delete the empty folder branches/drafts.
	 */
	@BeforeClass
	public static void createRepository() throws Exception {
		dir = Files.createTempDirectory("modeltest").toFile();
		repo = new File(dir, "repo");
		run("svnadmin", "create", repo.getPath());
		String url = UrlUtil.toFileUrl(repo.getPath());
		// On a file URL, --username sets each commit's author, which checkModel reads back
		// together with the message.
		run("svn", "mkdir", "-q", "-m", "r1", "--username", "alice", url + "/trunk", url + "/branches");
		File work = new File(dir, "import");
		new File(work, "lib").mkdirs();
		Files.write(new File(work, "a.txt").toPath(), "a".getBytes());
		Files.write(new File(work, "lib/b.txt").toPath(), "b".getBytes());
		run("svn", "import", "-q", "-m", "r2", "--username", "bob", work.getPath(), url + "/trunk");
		run("svn", "copy", "-q", "-m", "r3", "--username", "carol", url + "/trunk", url + "/branches/b1");
		run("svn", "rm", "-q", "-m", "r4", "--username", "alice", url + "/trunk/lib/b.txt");
		// r5 and r6 make a folder that exists only between two revisions, so its node ends up
		// inactive.
		run("svn", "mkdir", "-q", "-m", "r5", "--username", "dave", url + "/branches/drafts");
		run("svn", "rm", "-q", "-m", "r6", "--username", "dave", url + "/branches/drafts");
	}

	@AfterClass
	public static void removeRepository() throws Exception {
		run("rm", "-rf", dir.getPath());
	}

	private static void run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
	}

	private static ProgressReporter reporter(boolean cancelled) {
		return new ProgressReporter() {
			public void setTaskName(String name) {
			}

			public void reportWork(int work) {
			}

			public boolean isCancelled() {
				return cancelled;
			}
		};
	}

	/**
	 * Renders each node as its path, plus "/" for a folder and "-" when inactive: the root becomes
	 * "//" and the deleted file "/trunk/lib/b.txt-". The TreeSet sorts the entries, so the string
	 * does not depend on node order.
	 */
	private static String paths(ModelRoot root) {
		TreeSet<String> paths = new TreeSet<>();
		for (EntryNode node : root.getNodes()) {
			paths.add(node.getPath() + (node instanceof GroupNode ? "/" : "") + (node.isActive() ? "" : "-"));
		}
		return paths.toString();
	}

	private void checkModel() {
		ModelRoot root = service.getRoot();
		List<String> authors = new ArrayList<>();
		for (LogEntry entry : root.getLogEntries()) {
			authors.add(entry.getRevision() + entry.getAuthor() + entry.getMessage());
		}
		assertEquals("[1alicer1, 2bobr2, 3carolr3, 4alicer4, 5daver5, 6daver6]", authors.toString());
		// Index 3 is r4, whose single change is the delete of /trunk/lib/b.txt.
		assertEquals("/trunk/lib/b.txt", root.getLogEntries().get(3).getPath());
		assertEquals("[//, /branches/, /branches/b1/, /branches/drafts/-, /trunk/, /trunk/a.txt, /trunk/lib/, /trunk/lib/b.txt-]",
				paths(root));
		GroupNode trunk = (GroupNode) root.find("/trunk");
		assertEquals(1, trunk.getCount());
		assertEquals(5, trunk.getTotal());
		assertEquals(4, trunk.getRevision());
		assertEquals(2, root.find("/trunk/lib/b.txt").getCount());
		EntryNode branch = root.find("/branches/b1");
		// The branch made in r3 points to the trunk node as its copy source, and its text names
		// the source as path@revision, /trunk@2.
		assertSame(trunk, branch.getCopySource());
		assertEquals("/trunk@2", ((GroupNode) branch).getText());
		// The root has two children (branches, trunk) and trunk has two (a.txt, lib): 2 + 2 = 4.
		assertEquals(4, root.getRoot().getChildren().length + trunk.getChildren().length);
		// The search for "B1" finds /branches/b1, so for this input the case of the letters does
		// not matter.
		List<GroupNode> found = root.search("B1");
		assertEquals(1, found.size());
		assertSame(branch, found.get(0));
		assertSame(branch, root.search(found.get(0).getDisplayName()).get(0));
		// Lookup by id finds the folder node by its number, while the number of the file node
		// /trunk/a.txt finds nothing.
		assertSame(branch, GroupNode.findById(branch.getNumber()));
		assertNull(GroupNode.findById(root.find("/trunk/a.txt").getNumber()));
	}

	@Test
	public void loadsRepositoryFolder() throws Exception {
		service.runFromUrl(SourceUrlResolver.toUrl(repo.getPath()), dir, reporter(false), 0);
		checkModel();
		assertEquals("/trunk/a.txt", service.getRoot().find("/trunk/a.txt").formatPath(service.getRoot(), false));
		// Clearing removes the root and the id lookups too, so no node found by id outlives the
		// load.
		service.clear();
		assertNull(service.getRoot());
		assertNull(GroupNode.findById(1));
	}

	@Test
	public void loadsSvnserveUrl() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes at once so that svnserve can
		// bind to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Process svnserve = new ProcessBuilder("svnserve", "-d", "--foreground", "-r", repo.getPath(), "--listen-host", "127.0.0.1",
				"--listen-port", String.valueOf(port)).redirectErrorStream(true).start();
		try {
			// Waits until svnserve accepts connections: up to 102 tries, 50 ms apart, about five
			// seconds; after the last try the connection error is rethrown.
			for (int i = 0; ; i++) {
				try (Socket probe = new Socket("127.0.0.1", port)) {
					break;
				} catch (java.io.IOException e) {
					if (i > 100) {
						throw e;
					}
					Thread.sleep(50);
				}
			}
			String url = "svn://127.0.0.1:" + port;
			// A URL inside the repository fails the check and gives the repository root URL as its
			// value, while the root URL itself passes.
			CheckResult inside = service.checkUrl(url + "/trunk");
			assertFalse((Boolean) inside.isSuccess());
			assertEquals(url, inside.getValue());
			assertTrue((Boolean) service.checkUrl(url).isSuccess());
			// Starting from the /trunk URL still loads the whole repository, as checkModel shows;
			// formatPath with true puts the URL in front of the node path.
			service.runFromUrl(url + "/trunk", dir, reporter(false), 0);
			checkModel();
			assertEquals(url + "/trunk", service.getRoot().find("/trunk").formatPath(service.getRoot(), true));
			// The direct load from /branches keeps only the revisions that touched /branches, r1,
			// r3, r5 and r6, which makes 4, and only the nodes under it.
			service.runDirectFromUrl(url + "/branches", dir, reporter(false), 0);
			assertEquals(4, service.getRoot().getLogEntries().size());
			assertEquals("[//, /branches/, /branches/b1/, /branches/drafts/-]", paths(service.getRoot()));
		} finally {
			// Stops the server even when an assertion failed, and waits so that no process is left
			// holding the port.
			svnserve.destroy();
			svnserve.waitFor();
		}
	}

	@Test
	public void loadsDumpFile() throws Exception {
		File dump = new File(dir, "repo.dump");
		// The shell is needed only to redirect the dump's output into the file.
		run("sh", "-c", "svnadmin dump -q '" + repo.getPath() + "' > '" + dump.getPath() + "'");
		// A readable dump gives null.
		assertNull(service.validateDump(dump.getPath()));
		service.runFromDumpFile(dump.getPath(), dir, reporter(false), 0);
		checkModel();
	}

	@Test
	public void reportsBadSources() throws Exception {
		// The temp folder is not a repository, so the check fails and carries a message.
		CheckResult result = service.checkUrl(UrlUtil.toFileUrl(dir.getPath()));
		assertFalse((Boolean) result.isSuccess());
		assertNotNull(result.getMessage());
		File text = new File(dir, "text.txt");
		Files.write(text.toPath(), "no dump\n".getBytes());
		// A text file that is not a dump gives DumpFileReader.FORMAT_VERSION instead of null.
		assertEquals(com.gartetro.svn.tool.model.dumpfiles.DumpFileReader.FORMAT_VERSION, service.validateDump(text.getPath()));
		try {
			service.runFromDumpFile(text.getPath(), dir, reporter(false), 0);
			fail();
		} catch (com.gartetro.svn.tool.model.dumpfiles.DumpFileException e) {
			// A failed load leaves no root behind.
			assertNull(service.getRoot());
		}
		try {
			service.runFromUrl(UrlUtil.toFileUrl(dir.getPath()), dir, reporter(false), 0);
			fail();
		} catch (SourceException e) {
			// The client library's error comes as the cause of a SourceException.
			assertTrue(e.getCause() instanceof org.tigris.subversion.svnclientadapter.SVNClientException);
		}
	}

	@Test
	public void cancelledLoadKeepsNothing() throws Exception {
		try {
			// A reporter that answers cancelled makes the load throw InfoNotifyEvent and keep no
			// root.
			service.runFromUrl(UrlUtil.toFileUrl(repo.getPath()), dir, reporter(true), 0);
			fail();
		} catch (InfoNotifyEvent e) {
			assertNull(service.getRoot());
		}
	}

	@Test
	public void createsAndLoadsTestRepository() throws Exception {
		service.runTestRepo(new File(dir, "internal").getPath());
		ModelRoot root = service.getRoot();
		assertEquals(7, root.getLogEntries().size());
		assertTrue(root.find("/branches/b1/src") == null && root.find("/branches/b1").isActive());
		assertFalse(root.find("/tags/t1").isActive());
		assertTrue(root.find("/trunk/src") instanceof GroupNode && root.find("/trunk/src/file.txt").isActive());
	}
}
