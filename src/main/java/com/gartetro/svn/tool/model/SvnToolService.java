package com.gartetro.svn.tool.model;

import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;
import com.gartetro.svn.tool.model.dumpfiles.DumpFileReader;
import com.gartetro.svn.tool.model.dumpfiles.DumpRecord;
import com.gartetro.svn.tool.subdivision.SvnPasswordPrompt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.eclipse.e4.ui.model.application.MApplication;
import org.tigris.subversion.svnclientadapter.ISVNClientAdapter;
import org.tigris.subversion.svnclientadapter.ISVNDirEntry;
import org.tigris.subversion.svnclientadapter.ISVNLogMessage;
import org.tigris.subversion.svnclientadapter.ISVNLogMessageChangePath;
import org.tigris.subversion.svnclientadapter.SVNClientAdapterFactory;
import org.tigris.subversion.svnclientadapter.SVNClientException;
import org.tigris.subversion.svnclientadapter.SVNNodeKind;
import org.tigris.subversion.svnclientadapter.SVNRevision;
import org.tigris.subversion.svnclientadapter.SVNUrl;
import org.tigris.subversion.svnclientadapter.svnkit.SvnKitClientAdapterFactory;

/**
 * The engine. It reads the history of a repository URL with svnClientAdapter's SVNKit client,
 * or of a dump file with {@link DumpFileReader}, and holds the result as a {@link ModelRoot}. As
 * an e4 addon it puts itself into the application context.
 */
public class SvnToolService implements ISvnToolService {

	private static final Logger log = Logger.getLogger(SvnToolService.class);

	/**
	 * This is guarded by the synchronized createClient, so setup runs once per class loader.
	 */
	private static boolean clientSetUp;

	private volatile ModelRoot root;

	/**
	 * Makes the service known to the application context.
	 */
	@PostConstruct
	void register(MApplication application) {
		application.getContext().set(ISvnToolService.class, this);
	}

	/**
	 * @return an SVNKit client that asks the user for credentials
	 */
	static synchronized ISVNClientAdapter createClient() throws SVNClientException {
		if (!clientSetUp) {
			SvnKitClientAdapterFactory.setup();
			clientSetUp = true;
		}
		ISVNClientAdapter client = SVNClientAdapterFactory.createSVNClient(SvnKitClientAdapterFactory.SVNKIT_CLIENT);
		// Every client prompts for credentials when the repository asks for them.
		client.addPasswordCallback(new SvnPasswordPrompt());
		return client;
	}

	@Override
	public void runFromUrl(String url, File store, ProgressReporter reporter, long usedMemory) throws SourceException, InfoNotifyEvent {
		loadUrl(url, false, reporter);
	}

	@Override
	public void runDirectFromUrl(String url, File store, ProgressReporter reporter, long usedMemory) throws SourceException,
			InfoNotifyEvent {
		loadUrl(url, true, reporter);
	}

	@Override
	public void runFromDumpFile(String path, File store, ProgressReporter reporter, long usedMemory) throws SourceException,
			DumpFileException, InfoNotifyEvent {
		loadDump(path, reporter);
	}

	@Override
	public void runTestRepo(String folder) throws SourceException {
		File repository = new File(folder);
		String url = UrlUtil.toFileUrl(folder);
		try {
			// An existing "format" file is taken as an existing repository. It is reused and never
			// recreated.
			if (!new File(repository, "format").isFile()) {
				createTestRepository(repository, url);
			}
			loadUrl(url, false, new SilentReporter());
		} catch (InfoNotifyEvent e) {
			// a silent reporter is never cancelled
		}
	}

	/**
	 * Creates a repository with svnadmin and commits trunk, branches and tags, a file, a branch
	 * copy, a tag copy and the deletion of the tag.
	 */
	private static void createTestRepository(File repository, String url) throws SourceException {
		File work = null;
		ISVNClientAdapter client = null;
		try {
			repository.mkdirs();
			// svnadmin must be on the PATH. Errors are merged into the output, so the exception
			// message holds them.
			Process process = new ProcessBuilder("svnadmin", "create", repository.getAbsolutePath()).redirectErrorStream(true)
					.start();
			// The output is read to the end before waiting, so the process cannot block on a full
			// pipe.
			String output = new String(process.getInputStream().readAllBytes());
			if (process.waitFor() != 0) {
				throw new SourceException(output);
			}
			client = createClient();
			// the author of the commits, as the svn command takes it, instead of a login prompt
			client.setUsername(System.getProperty("user.name"));
			SVNUrl root = new SVNUrl(url);
			client.mkdir(root.appendPath("trunk"), "");
			client.mkdir(root.appendPath("branches"), "");
			client.mkdir(root.appendPath("tags"), "");
			work = Files.createTempDirectory("testrepo").toFile();
			Files.write(new File(work, "file.txt").toPath(), new byte[0]);
			// Revisions 1 to 3 make trunk, branches and tags. Revision 4 imports file.txt under
			// trunk/src. Revisions 5 and 6 copy, and revision 7 deletes the tag.
			client.doImport(work, root.appendPath("trunk/src"), "", true);
			client.copy(root.appendPath("trunk"), root.appendPath("branches/b1"), "", SVNRevision.HEAD);
			client.copy(root.appendPath("trunk"), root.appendPath("tags/t1"), "", SVNRevision.HEAD);
			// The tag is gone at HEAD, so loadUrl has to look its kind up in revision 6.
			client.remove(new SVNUrl[] { root.appendPath("tags/t1") }, "");
		} catch (SVNClientException | IOException e) {
			throw new SourceException(e.getMessage(), e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new SourceException(e.getMessage(), e);
		} finally {
			if (client != null) {
				client.dispose();
			}
			if (work != null) {
				// The file goes first, because File.delete does not remove a non-empty folder.
				new File(work, "file.txt").delete();
				work.delete();
			}
		}
	}

	/**
	 * Loads a diagnostics report: an SVN dump file of the repository to diagnose.
	 */
	@Override
	public void runDiagnostics(String path) throws SourceException, DumpFileException {
		try {
			loadDump(path, new SilentReporter());
		} catch (InfoNotifyEvent e) {
			// a silent reporter is never cancelled
		}
	}

	@Override
	public void clear() {
		setRoot(null);
	}

	@Override
	public ModelRoot getRoot() {
		return root;
	}

	private void setRoot(ModelRoot root) {
		this.root = root;
		// Every change of root, including clearing it, is passed to GroupNode as well.
		GroupNode.setCurrent(root);
	}

	@Override
	public CheckResult checkUrl(String url) {
		ISVNClientAdapter client = null;
		try {
			client = createClient();
			String rootUrl = client.getInfo(new SVNUrl(url)).getRepository().toString();
			return new CheckResult(trim(rootUrl).equals(trim(url)), rootUrl, rootUrl);
		} catch (SVNClientException | MalformedURLException e) {
			return new CheckResult(false, e.getMessage(), url);
		} finally {
			if (client != null) {
				client.dispose();
			}
		}
	}

	private static String trim(String url) {
		// All trailing slashes are stripped, for example "a//" becomes "a" and "/" becomes "".
		return url.endsWith("/") ? trim(url.substring(0, url.length() - 1)) : url;
	}

	@Override
	public String validateDump(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			// Only the first record is read. null means it parsed, and a format error is returned
			// as its message. I/O errors propagate.
			new DumpFileReader(in).next();
			return null;
		} catch (DumpFileException e) {
			return e.getMessage();
		}
	}

	/**
	 * Reads the log of the URL (direct: only the paths under it) or of its whole repository, with
	 * changed paths.
	 */
	private void loadUrl(String url, boolean direct, ProgressReporter reporter) throws SourceException, InfoNotifyEvent {
		log.info(url);
		reporter.setTaskName(url);
		ISVNClientAdapter client = null;
		try {
			client = createClient();
			SVNUrl source = new SVNUrl(url);
			SVNUrl repositoryRoot = client.getInfo(source).getRepository();
			SVNUrl logUrl = direct ? source : repositoryRoot;
			checkCancelled(reporter);
			ISVNLogMessage[] messages = client.getLogMessages(logUrl, new SVNRevision.Number(0), SVNRevision.HEAD, true);
			checkCancelled(reporter);
			String prefix = path(logUrl).substring(path(repositoryRoot).length());
			Map<String, NodeKind> kinds = new HashMap<>();
			for (ISVNDirEntry entry : client.getList(logUrl, SVNRevision.HEAD, true)) {
				// The keys are repository paths, like the log's changed paths, while the list
				// gives paths relative to logUrl.
				kinds.put(prefix + "/" + entry.getPath(), entry.getNodeKind() == SVNNodeKind.DIR ? NodeKind.DIR : NodeKind.FILE);
			}
			List<LogEntry> entries = new ArrayList<>();
			for (ISVNLogMessage message : messages) {
				checkCancelled(reporter);
				long revision = message.getRevision().getNumber();
				LogEntry entry = new LogEntry(revision, message.getAuthor(), message.getDate(), message.getMessage());
				// parents before their children, as in a dump: SVNKit gives a revision's changes in no order
				Map<String, ISVNLogMessageChangePath> changes = new TreeMap<>();
				for (ISVNLogMessageChangePath change : message.getChangedPaths()) {
					changes.put(change.getPath(), change);
				}
				for (ISVNLogMessageChangePath change : changes.values()) {
					// With an empty prefix, every path starting with "/" passes.
					if (!isInside(change.getPath(), prefix)) {
						continue;
					}
					if (!kinds.containsKey(change.getPath())) {
						// gone at HEAD: the kind it had in the revision before its deletion, or in this one
						SVNRevision existing = new SVNRevision.Number(change.getAction() == 'D' ? revision - 1 : revision);
						SVNNodeKind kind = client.getInfo(new SVNUrl(repositoryRoot + change.getPath()), existing, existing).getNodeKind();
						kinds.put(change.getPath(), kind == SVNNodeKind.DIR ? NodeKind.DIR : NodeKind.FILE);
					}
					// A copy from outside the prefix is recorded as a plain add, with no source
					// and revision -1.
					boolean copy = change.getCopySrcRevision() != null && isInside(change.getCopySrcPath(), prefix);
					entry.addChange(change.getPath(), change.getAction(), kinds.get(change.getPath()),
							copy ? change.getCopySrcPath() : null, copy ? change.getCopySrcRevision().getNumber() : -1);
				}
				// Revision 0 still counts as progress.
				if (revision > 0) { // revision 0 holds no change, as in the dump load
					entries.add(entry);
				}
				reporter.reportWork(1);
			}
			// The root is replaced only after a complete read, so a failure or cancellation keeps
			// the previous root.
			setRoot(new ModelRoot(repositoryRoot.toString(), entries));
		} catch (SVNClientException | MalformedURLException e) {
			throw new SourceException(e.getMessage(), e);
		} finally {
			if (client != null) {
				client.dispose();
			}
		}
	}

	/**
	 * @return whether a repository path is the folder of the prefix or lies under it
	 */
	private static boolean isInside(String path, String prefix) {
		// "/trunk" matches "/trunk/a" but not "/trunk2".
		return path != null && (path.equals(prefix) || path.startsWith(prefix + "/"));
	}

	/**
	 * @return the decoded path of a URL, without a trailing '/'
	 */
	private static String path(SVNUrl url) throws MalformedURLException {
		try {
			String path = new URI(url.toString()).getPath();
			// URI.getPath decodes escapes such as "%20", so the prefix compares with the log's
			// decoded paths.
			return path == null ? "" : trim(path);
		} catch (URISyntaxException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	/**
	 * Reads the revisions of a dump file with their properties and node changes.
	 */
	private void loadDump(String path, ProgressReporter reporter) throws SourceException, DumpFileException, InfoNotifyEvent {
		log.info(path);
		reporter.setTaskName(path);
		File file = new File(path);
		List<LogEntry> entries = new ArrayList<>();
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			DumpFileReader reader = new DumpFileReader(in);
			LogEntry entry = null;
			// Node records before the first revision record are ignored, because entry is still
			// null.
			for (DumpRecord record = reader.next(); record != null; record = reader.next()) {
				checkCancelled(reporter);
				if (record.isRevision()) {
					// Dump paths have no leading "/". It is added so that they look like log
					// paths.
					entry = new LogEntry(number(record.getHeader(DumpFileReader.REVISION_NUMBER)), record.getProperty("svn:author"),
							date(record.getProperty("svn:date")), record.getProperty("svn:log"));
					if (entry.getRevision() > 0) {
						entries.add(entry);
					}
					reporter.reportWork(1);
				} else if (record.isNode() && entry != null) {
					String action = record.getHeader(DumpFileReader.NODE_ACTION);
					String kind = record.getHeader(DumpFileReader.NODE_KIND);
					String copyFrom = record.getHeader(DumpFileReader.NODE_COPYFROM_PATH);
					// A missing kind header, as on a delete, gives a null kind.
					entry.addChange("/" + record.getHeader(DumpFileReader.NODE_PATH), action(action),
							kind == null ? null : kind.equals("dir") ? NodeKind.DIR : NodeKind.FILE,
							copyFrom == null ? null : "/" + copyFrom,
							copyFrom == null ? -1 : number(record.getHeader(DumpFileReader.NODE_COPYFROM_REV)));
				}
			}
		} catch (FileNotFoundException e) {
			throw new SourceException(path, e);
		} catch (IOException e) {
			throw new SourceException(e.getMessage(), e);
		}
		setRoot(new ModelRoot(file.getAbsolutePath(), entries));
	}

	private static long number(String value) throws DumpFileException {
		try {
			// Whitespace is trimmed. A missing or non-numeric value fails the load with that
			// value, or "null".
			return Long.parseLong(value.trim());
		} catch (NumberFormatException | NullPointerException e) {
			throw new DumpFileException(String.valueOf(value));
		}
	}

	private static Date date(String value) {
		try {
			// A missing or unparsable date gives null rather than failing the load.
			return value == null ? null : Date.from(Instant.parse(value));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/**
	 * @return the log's action letter of a dump's node action
	 */
	private static char action(String action) throws DumpFileException {
		if ("add".equals(action)) {
			return 'A';
		} else if ("change".equals(action)) {
			return 'M';
		} else if ("delete".equals(action)) {
			return 'D';
		} else if ("replace".equals(action)) {
			return 'R';
		}
		// An unknown or missing action fails the whole load.
		throw new DumpFileException(DumpFileReader.NODE_ACTION + ": " + action);
	}

	private static void checkCancelled(ProgressReporter reporter) throws InfoNotifyEvent {
		if (reporter.isCancelled()) {
			// Cancellation is signalled with an empty message, checked before each record or log
			// message.
			throw new InfoNotifyEvent("");
		}
	}

	/**
	 * The reporter of the loads that show no progress.
	 */
	private static final class SilentReporter implements ProgressReporter {

		@Override
		public void setTaskName(String name) {
		}

		@Override
		public void reportWork(int work) {
		}

		@Override
		public boolean isCancelled() {
			return false;
		}
	}
}
