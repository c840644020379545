/*
 * Tests ProjectExporter against one Subversion repository that is built once with the svn
 * command-line tools and loaded into a shared SvnToolService. Each test builds a ProjectModel over
 * that loaded history, marks nodes with target numbers and exports. It then checks the result by
 * loading each dump into a new repository and searching its verbose log, by asking svnadmin about
 * a created repository, or by reading written list files. The temporary folder holds the
 * repository, every output folder and every loaded repository, and it is removed after all tests.
 */
package com.gartetro.svn.tool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Writes the outputs of projects on one test repository, with marks set on the model's nodes as the views set them.
 */
public class ProjectExporterTest {

	private static File dir;

	private static File repo;

	private static final SvnToolService service = new SvnToolService();

	/** r1: mkdir /a /b /c; r2: add /a/f1; r3: add /b/f2; r4: copy /a/f1 to /a/g; r5: copy /a/f1 to /c/h. */
	@BeforeClass
	public static void createRepository() throws Exception {
		dir = Files.createTempDirectory("exporttest").toFile();
		repo = new File(dir, "repo");
		run("svnadmin", "create", repo.getPath());
		String url = UrlUtil.toFileUrl(repo.getPath());
		run("svn", "mkdir", "-q", "-m", "", url + "/a", url + "/b", url + "/c");
		File file = new File(dir, "f");
		Files.write(file.toPath(), "f".getBytes());
		run("svn", "import", "-q", "-m", "", file.getPath(), url + "/a/f1");
		run("svn", "import", "-q", "-m", "", file.getPath(), url + "/b/f2");
		run("svn", "copy", "-q", "-m", "", url + "/a/f1", url + "/a/g");
		run("svn", "copy", "-q", "-m", "", url + "/a/f1", url + "/c/h");
		// Loads the whole history so that project() can build models from it; this reporter never
		// cancels.
		service.runFromUrl(url, dir, reporter(), 0);
	}

	@AfterClass
	public static void removeRepository() throws Exception {
		// Removing dir also removes every output folder and loaded repository the tests made under
		// it.
		run("rm", "-rf", dir.getPath());
	}

	private static String run(String... command) throws Exception {
		// Merging stderr into stdout means the single read drains all output, so the process can't
		// stall on a full error pipe. The same text becomes the assertion message when the exit
		// code is not 0.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	private static ProgressReporter reporter() {
		return new ProgressReporter() {
			public void setTaskName(String name) {
			}

			public void reportWork(int work) {
			}

			public boolean isCancelled() {
				return false;
			}
		};
	}

	/** A project named "out" whose nodes carry the marks (path, target, path, target, ...). */
	private static ProjectModel project(OperationMode mode, TargetOutputType type, Object... marks) throws Exception {
		ProjectModel project = new ProjectModel();
		project.setProjectName("out");
		project.setMode(mode);
		project.setOutputType(type);
		// Each project writes into its own new folder under dir, so the outputs of different tests
		// never meet.
		project.setOutputPath(Files.createTempDirectory(dir.toPath(), "output").toString());
		project.update(service);
		project.clear();
		// Marks alternate path and target: for ("/a", 1, "/b", 2) the loop runs with i = 0 and i =
		// 2, setting /a to 1 and /b to 2. An odd count of marks would throw
		// ArrayIndexOutOfBoundsException at marks[i + 1].
		for (int i = 0; i < marks.length; i += 2) {
			project.getRoot().find((String) marks[i]).setTarget((Integer) marks[i + 1]);
		}
		return project;
	}

	/** Loads a dump file into a new repository and returns its changed paths. */
	private static String load(File dump) throws Exception {
		File target = Files.createTempDirectory(dir.toPath(), "loaded").toFile();
		run("svnadmin", "create", target.getPath());
		// svnadmin load reads the dump from standard input, so the file is redirected into it.
		Process process = new ProcessBuilder("svnadmin", "load", "-q", target.getPath()).redirectInput(dump)
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
		// The verbose log lists every changed path of every revision, which is what the tests
		// search for path names.
		return log(target);
	}

	private static String log(File repository) throws Exception {
		return run("svn", "log", "-v", "-q", UrlUtil.toFileUrl(repository.getPath()));
	}

	private static List<File> export(ProjectModel project) throws Exception {
		return new ProjectExporter(project, dir, reporter()).export(repo.getPath());
	}

	@Test
	public void splitWritesOneDumpPerTargetRepository() throws Exception {
		List<File> dumps = export(project(OperationMode.SPLIT_REPO, TargetOutputType.DUMP_FILE, "/a", 1, "/b", 2));
		// Dump files are named after the project and the target number, returned in target order.
		assertEquals(Arrays.asList("out-1.dump", "out-2.dump"), Arrays.asList(dumps.get(0).getName(), dumps.get(1).getName()));
		String first = load(dumps.get(0));
		// /a/g keeps its copy source, because /a/f1 is also under /a and so in target 1.
		assertTrue(first, first.contains("/a/g (from /a/f1:"));
		assertFalse(first, first.contains("/b") || first.contains("/c"));
		String second = load(dumps.get(1));
		assertTrue(second, second.contains("/b/f2"));
		assertFalse(second, second.contains("/a") || second.contains("/c"));
	}

	@Test
	public void extractKeepsOnlyTheMarkedPaths() throws Exception {
		String log = load(export(project(OperationMode.EXTRACT_FROM_REPO, TargetOutputType.DUMP_FILE, "/b", 1)).get(0));
		assertTrue(log, log.contains("/b/f2"));
		assertFalse(log, log.contains("/a") || log.contains("/c"));
	}

	/** /c/h, which is kept, was copied from /a/f1, which is deleted: the copy source stays so that the dump loads. */
	@Test
	public void deleteKeepsTheCopySourcesOfWhatIsKept() throws Exception {
		// /a/g, a copy made inside the deleted /a, is gone with it.
		String log = load(export(project(OperationMode.DELETE_FROM_REPO, TargetOutputType.DUMP_FILE, "/a", 1)).get(0));
		assertTrue(log, log.contains("/b/f2") && log.contains("/c/h (from /a/f1:"));
		assertFalse(log, log.contains("/a/g"));
	}

	@Test
	public void repositoryOutputIsCreatedForTheChosenVersion() throws Exception {
		ProjectModel project = project(OperationMode.EXTRACT_FROM_REPO, TargetOutputType.REPOSITORY, "/b", 1);
		project.setSvnVersion(TargetSvnVersion.SVN_1_8);
		File created = export(project).get(0);
		// svnadmin info reports the format level of the created repository, which has to follow
		// the chosen SVN_1_8.
		assertTrue(run("svnadmin", "info", created.getPath()).contains("Compatible With Version: 1.8"));
		assertTrue(log(created).contains("/b/f2"));
	}

	@Test
	public void excludeFileListsTheLeftOutPaths() throws Exception {
		List<File> files = export(project(OperationMode.SPLIT_REPO, TargetOutputType.EXCLUDE_FILE, "/a", 1, "/c/h", 2));
		// Each file lists what lies outside its target. Target 1 (/a) leaves out /b and /c. Target
		// 2 (/c/h) leaves out /a/g and /b, while /a/f1, the copy source of /c/h, is not listed.
		assertEquals(Arrays.asList("/b", "/c"), Files.readAllLines(files.get(0).toPath()));
		assertEquals(Arrays.asList("/a/g", "/b"), Files.readAllLines(files.get(1).toPath()));
	}

	@Test
	public void unwritableOutputFolderFails() throws Exception {
		ProjectModel project = project(OperationMode.EXTRACT_FROM_REPO, TargetOutputType.DUMP_FILE, "/b", 1);
		File file = new File(dir, "f");
		// The file f, written in createRepository, sits where a folder would have to be, so the
		// output folder can't be made and the exception message ends with that path.
		project.setOutputPath(new File(file, "sub").getPath());
		try {
			export(project);
			fail();
		} catch (ExportException e) {
			assertTrue(e.getMessage().endsWith("sub"));
		}
	}
}
