package com.gartetro.svn.tool.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Writes a project's output. For the project's mode and the marks of its loaded model it keeps, per output, the
 * marked paths (split: target repository 1 and 2; extract: the marked paths; delete: all but the marked paths), with
 * their parent folders and the copy sources the model resolves for what is kept. It writes them into the project's
 * output folder as a dump file (filtered by <code>svndumpfilter</code>), as a new repository
 * (<code>svnadmin create --compatible-version</code>, then <code>svnadmin load</code>) or as an exclude file that
 * lists the paths left out.
 * <p>
 * The output options: "q" runs the Subversion tools quietly, "x" (with "xEnable") dumps a repository folder with
 * deltas.
 */
public class ProjectExporter {

	private static final Logger log = Logger.getLogger(ProjectExporter.class);

	/** File name ending of a dump file output. */
	public static final String DUMP_SUFFIX = ".dump";

	/** File name ending of an exclude file output. */
	public static final String EXCLUDE_SUFFIX = ".exclude";

	private final ProjectModel project;

	private final File store;

	private final ProgressReporter reporter;

	/**
	 * @param project the project, with its history loaded
	 * @param store the work folder for the intermediate dumps
	 * @param reporter receives the steps of the export
	 */
	public ProjectExporter(ProjectModel project, File store, ProgressReporter reporter) {
		this.project = project;
		this.store = store;
		this.reporter = reporter;
	}

	/**
	 * Writes the project's output.
	 *
	 * @param source the repository folder or dump file that holds the project's history
	 * @return the written files or repositories, one per output
	 * @throws ExportException when the project has no loaded history or mode, or a file or tool fails
	 */
	public List<File> export(String source) throws ExportException {
		ModelRoot root = project.getRoot();
		OperationMode mode = project.getMode();
		// The message is the mode name, "null" when no mode is set.
		if (root == null || mode == null || mode == OperationMode.DIAGNOSTICS_MODE) {
			throw new ExportException(String.valueOf(mode));
		}
		File folder = new File(String.valueOf(project.getOutputPath()));
		// The result of mkdirs is not needed; the check below catches both a failed create and an
		// existing file.
		folder.mkdirs();
		if (!folder.isDirectory() || !folder.canWrite()) {
			throw new ExportException(folder.getPath());
		}
		// Split writes two outputs named with "-1" and "-2"; the other modes one, named after the
		// project.
		int outputs = mode == OperationMode.SPLIT_REPO ? 2 : 1;
		String name = PathUtil.normalize(project.getProjectName());
		List<File> written = new ArrayList<>();
		File work = null;
		try {
			// Patterns, error files and intermediate dumps live here; the finally block removes
			// them all, on success or failure.
			work = Files.createTempDirectory(store.toPath(), "export").toFile();
			File dump = null;
			for (int target = 1; target <= outputs; target++) {
				String base = outputs > 1 ? name + "-" + target : name;
				Selection selection = new Selection(root, mode, target);
				// An exclude file needs no history, so the source is never read in that case.
				if (project.getOutputType() == TargetOutputType.EXCLUDE_FILE) {
					File file = new File(folder, base + EXCLUDE_SUFFIX);
					reporter.report(file.getPath());
					Files.write(file.toPath(), selection.getLeftOut(), StandardCharsets.UTF_8);
					written.add(file);
					continue;
				}
				// Read once and shared by both split targets.
				if (dump == null) {
					dump = readDump(source, work);
				}
				File patterns = new File(work, base + ".patterns");
				Files.write(patterns.toPath(), selection.getPatterns(), StandardCharsets.UTF_8);
				boolean repository = project.getOutputType() == TargetOutputType.REPOSITORY;
				// For a repository the filtered dump is only an intermediate file; otherwise it is
				// the output itself.
				File filtered = repository ? new File(work, base + DUMP_SUFFIX) : new File(folder, base + DUMP_SUFFIX);
				reporter.report(filtered.getPath());
				// Without --skip-missing-merge-sources, merge info pointing outside the kept paths
				// would stop the filter.
				List<String> filter = command("svndumpfilter", "--pattern", "include", "--targets", patterns.getPath(),
						"--skip-missing-merge-sources");
				if (isSet("q")) {
					filter.add("--quiet");
				}
				run(filter, dump, filtered, work);
				if (!repository) {
					written.add(filtered);
					continue;
				}
				File repo = new File(folder, base);
				reporter.report(repo.getPath());
				List<String> create = command("svnadmin", "create");
				if (project.getSvnVersion() != null) {
					create.addAll(Arrays.asList("--compatible-version", project.getSvnVersion().getLabel()));
				}
				create.add(repo.getPath());
				run(create, null, null, work);
				List<String> load = command("svnadmin", "load");
				// Only split outputs ignore the dump's UUID, so the two new repositories do not
				// share it.
				if (outputs > 1) {
					load.add("--ignore-uuid");
				}
				if (isSet("q")) {
					load.add("-q");
				}
				load.add(repo.getPath());
				run(load, filtered, null, work);
				written.add(repo);
			}
		} catch (IOException e) {
			// Outputs written for earlier targets stay in the output folder.
			throw new ExportException(e.getMessage(), e);
		} finally {
			delete(work);
		}
		return written;
	}

	/**
	 * @return the source's history as a dump file: the file itself, or a dump of the repository folder
	 */
	private File readDump(String source, File work) throws ExportException, IOException {
		File file = new File(source);
		// Anything but a folder is taken as a dump file as it is.
		if (!file.isDirectory()) {
			return file;
		}
		reporter.report(source);
		List<String> dump = command("svnadmin", "dump");
		if (isSet("q")) {
			dump.add("-q");
		}
		// Deltas are used only when both options are set.
		if (isSet("xEnable") && isSet("x")) {
			dump.add("--deltas");
		}
		dump.add(file.getPath());
		File output = new File(work, "source" + DUMP_SUFFIX);
		run(dump, null, output, work);
		return output;
	}

	private boolean isSet(String option) {
		return Boolean.parseBoolean(project.getOptions().getProperty(option));
	}

	private static List<String> command(String... words) {
		return new ArrayList<>(Arrays.asList(words));
	}

	/**
	 * Runs a Subversion tool.
	 *
	 * @throws ExportException with the tool's error output when it fails
	 */
	private static void run(List<String> command, File input, File output, File work) throws ExportException, IOException {
		log.info(command);
		// The error output goes to a file in the work folder, so it can be read after exit and is
		// removed with that folder.
		File errors = File.createTempFile("errors", ".txt", work);
		ProcessBuilder builder = new ProcessBuilder(command).redirectError(errors);
		builder.redirectInput(input != null ? ProcessBuilder.Redirect.from(input) : ProcessBuilder.Redirect.PIPE);
		builder.redirectOutput(output != null ? ProcessBuilder.Redirect.to(output) : ProcessBuilder.Redirect.DISCARD);
		Process process = builder.start();
		// Closing the unused input at once lets a tool that reads it see the end instead of
		// waiting.
		if (input == null) {
			process.getOutputStream().close();
		}
		try {
			// Any non-zero exit fails the export, with the tool's trimmed error output as message.
			if (process.waitFor() != 0) {
				throw new ExportException(new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim());
			}
		} catch (InterruptedException e) {
			// Stop the tool and keep the interrupt visible to the caller.
			process.destroy();
			Thread.currentThread().interrupt();
			throw new ExportException(e.getMessage(), e);
		}
	}

	private static void delete(File file) {
		if (file == null) {
			return;
		}
		// listFiles gives null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * The paths one output keeps: whole subtrees, and folders kept without their other children (the parents of
	 * what is kept).
	 */
	static final class Selection {

		private final ModelRoot root;

		/** The paths kept with everything below them. */
		private final Set<String> subtrees = new TreeSet<>();

		/** The folders kept for what they hold. */
		private final Set<String> folders = new TreeSet<>();

		Selection(ModelRoot root, OperationMode mode, int target) {
			this.root = root;
			// Delete keeps what is unmarked; split keeps the target's marks, extract every mark.
			if (mode == OperationMode.DELETE_FROM_REPO) {
				keepUnmarked(root.getGroup());
			} else {
				for (EntryNode node : root.getNodes()) {
					if (mode == OperationMode.SPLIT_REPO ? node.getTarget() == target : node.getTarget() != 0) {
						keep(node);
					}
				}
			}
			// Repeat until nothing is added, as a kept copy source may itself be a copy. Example:
			// keeping /c copied from /b, copied from /a, adds /b, then /a.
			boolean added = true;
			while (added) {
				added = false;
				for (EntryNode node : root.getNodes()) {
					EntryNode from = node.getCopySource();
					// A folder kept only as a parent also pulls in its copy source; covers stops a
					// source from being added twice.
					if (from != null && isKept(node) && !covers(from.getPath())) {
						keep(from);
						added = true;
					}
				}
			}
		}

		/**
		 * Keeps every node that is not marked and holds no mark.
		 */
		private void keepUnmarked(EntryNode node) {
			// A marked node is dropped with everything below it.
			if (node.getTarget() != 0) {
				return;
			}
			// Nothing below is marked, so the whole subtree is kept.
			if (!holdsMark(node)) {
				keep(node);
				return;
			}
			// Keep the folder itself but decide on each child separately.
			folders.add(node.getPath());
			for (EntryNode child : node.getChildren()) {
				keepUnmarked(child);
			}
		}

		private static boolean holdsMark(EntryNode node) {
			if (node.getTarget() != 0) {
				return true;
			}
			for (EntryNode child : node.getChildren()) {
				if (holdsMark(child)) {
					return true;
				}
			}
			return false;
		}

		private void keep(EntryNode node) {
			subtrees.add(node.getPath());
			// The parents are kept as folders so the kept paths still have their folders in the
			// filtered dump.
			for (EntryNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
				folders.add(parent.getPath());
			}
		}

		private boolean isKept(EntryNode node) {
			return covers(node.getPath()) || folders.contains(node.getPath());
		}

		/**
		 * @return true when the path or one of its parents is kept with everything below it
		 */
		private boolean covers(String path) {
			// A path not in the model is never covered.
			for (EntryNode node = root.find(path); node != null; node = node.getParent()) {
				if (subtrees.contains(node.getPath())) {
					return true;
				}
			}
			return false;
		}

		/**
		 * @return the <code>svndumpfilter --pattern</code> patterns of the kept paths
		 */
		List<String> getPatterns() {
			// The set drops duplicates and keeps folders first, then subtrees, each sorted.
			Set<String> patterns = new LinkedHashSet<>();
			for (String folder : folders) {
				if (!folder.equals("/")) {
					patterns.add(escape(folder));
				}
			}
			for (String path : subtrees) {
				if (path.equals("/")) {
					patterns.add("/*");
				} else {
					patterns.add(escape(path));
					patterns.add(escape(path) + "/*");
				}
			}
			return new ArrayList<>(patterns);
		}

		private static String escape(String path) {
			// Backslash, '*', '?', '[' and ']' are escaped so the patterns match them literally,
			// e.g. "/a[1]" gives "/a\[1\]".
			return path.replaceAll("([\\\\*?\\[\\]])", "\\\\$1");
		}

		/**
		 * @return the topmost paths that are not kept
		 */
		List<String> getLeftOut() {
			List<String> leftOut = new ArrayList<>();
			collectLeftOut(root.getGroup(), leftOut);
			return leftOut;
		}

		private void collectLeftOut(EntryNode node, List<String> leftOut) {
			// A covered path and all below it are kept, so nothing there is listed; a covered root
			// gives an empty list.
			if (covers(node.getPath())) {
				return;
			}
			// Neither covered nor a kept folder: the path is listed once and nothing below it.
			if (!folders.contains(node.getPath())) {
				leftOut.add(node.getPath());
				return;
			}
			for (EntryNode child : node.getChildren()) {
				collectLeftOut(child, leftOut);
			}
		}
	}
}
