/*
 * Tests ProjectModel without a repository: a stub service gives the model a ModelRoot built in
 * memory from three log entries. One test sets every project setting, saves, loads the project
 * back, checks each value and the marks, and then applies the stored marks to a freshly built
 * history. Another test checks which exception each failing load, save and finish throws. The last
 * checks how copies, deletes and target marks appear in the node tree.
 */
package com.gartetro.svn.tool.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * A project stored in its folder reads back equal, with its marks; and the rules of the model it
 * holds.
 */
public class ProjectModelTest {

	/**
	 * Only getRoot is overridden, so update works on the given root and no repository is read.
	 */
	private static ISvnToolService service(ModelRoot root) {
		return new SvnToolService() {
			@Override
			public ModelRoot getRoot() {
				return root;
			}
		};
	}

	/** A history of three revisions: add /a/x, copy /a to /b, delete /a/x. */
	private static ModelRoot history() {
		LogEntry r1 = new LogEntry(1, "u", null, "");
		r1.addChange("/a", 'A', null, null, -1);
		r1.addChange("/a/x", 'A', null, null, -1);
		LogEntry r2 = new LogEntry(2, "v", null, "");
		// "/a" and 1 give the copy source of /b, /a at r1; the adds in r1 pass null and -1 where
		// there is no copy source.
		r2.addChange("/b", 'A', null, "/a", 1);
		LogEntry r3 = new LogEntry(3, "u", null, "");
		r3.addChange("/a/x", 'D', null, null, -1);
		return new ModelRoot("file:///r", Arrays.asList(r1, r2, r3));
	}

	@Test
	public void storedProjectReadsBackEqual() throws Exception {
		File folder = new File(Files.createTempDirectory("project").toFile(), "p");
		ProjectModel model = new ProjectModel();
		model.setProjectName("p");
		model.setProjectLocation(folder.getPath());
		model.setMode(OperationMode.SPLIT_REPO);
		model.setSource("svn://127.0.0.1/r");
		model.setSourceType(SourceInputType.SVN_URL);
		model.setDirect(true);
		model.setOutputPath("/out");
		model.setOutputType(TargetOutputType.REPOSITORY);
		model.setSvnVersion(TargetSvnVersion.SVN_1_9);
		model.setSources("/out/1", "/out/2");
		Properties options = new Properties();
		options.setProperty("q", "true");
		model.setOptions(options);
		ModelRoot root = history();
		model.update(service(root));
		root.find("/b").setTarget(2);
		// Setting a target on a node counts as a change to the model, and saveAll resets it.
		assertTrue(model.isModified());
		model.saveAll();
		assertFalse(model.isModified());

		ProjectModel read = ProjectModel.load(folder);
		assertEquals("p", read.getProjectName());
		assertEquals(folder, read.getProjectFolder());
		assertEquals(OperationMode.SPLIT_REPO, read.getMode());
		assertEquals("svn://127.0.0.1/r", read.getSource());
		assertEquals(SourceInputType.SVN_URL, read.getSourceInputType());
		assertTrue(read.isDirect());
		assertEquals("/out", read.getOutputPath());
		assertEquals(TargetOutputType.REPOSITORY, read.getOutputType());
		assertEquals(TargetSvnVersion.SVN_1_9, read.getSvnVersion());
		assertArrayEquals(new String[] { "/out/1", "/out/2" }, read.getSources());
		assertEquals(options, read.getOptions());
		assertEquals(model.getMarks(), read.getMarks());

		// The loaded model has no nodes of its own: update applies its stored marks to the new
		// nodes, so /b gets target 2 again while the model still counts as unmodified.
		ModelRoot reloaded = history();
		read.update(service(reloaded));
		assertEquals(2, reloaded.find("/b").getTarget());
		assertFalse(read.isModified());
		assertEquals(Arrays.asList(reloaded.find("/b")), reloaded.getTargets(2));
		read.finish();
	}

	@Test
	public void loadAndSaveFailuresAreModelExceptions() throws Exception {
		File folder = Files.createTempDirectory("project").toFile();
		try {
			ProjectModel.load(folder);
			fail();
		} catch (ModelException e) {
			assertFalse(e.isRecoverable());
		}
		ProjectModel model = new ProjectModel();
		// The location lies under a regular file, so the folder can't be created. This save
		// failure is recoverable, unlike the load of a folder that holds no project.
		model.setProjectLocation(new File(Files.createTempFile("project", "").toFile(), "p").getPath());
		try {
			model.saveAll();
			fail();
		} catch (ModelException e) {
			assertTrue(e.isRecoverable());
		}
		try {
			model.finish();
			fail();
		} catch (ModeException e) {
			// no mode to show the history in
		}
	}

	@Test
	public void copiesDeletesAndMarksFollowTheHistory() {
		ModelRoot root = history();
		ProjectModel model = new ProjectModel();
		model.update(service(root));
		EntryNode a = root.find("/a");
		EntryNode b = root.find("/b");
		assertTrue(b instanceof GroupNode);
		// /a/x was deleted in r3, so its node is inactive, while its folder /a stays active.
		assertFalse(root.find("/a/x").isActive());
		assertTrue(a.isActive());
		assertSame(a, model.findTarget(b, 1));
		assertSame(b, model.findTarget(a, 2));
		assertNull(model.findTarget(a, 1));
		assertEquals(Arrays.asList(a, b), model.getAvailable());
		a.setTarget(1);
		b.setTarget(2);
		// Both nodes are flagged while the copy /b and its source /a carry different targets; once
		// both are in target 1, /a is no longer flagged.
		assertTrue(a.isFlagged() && b.isFlagged());
		b.setTarget(1);
		assertFalse(a.isFlagged());
		// clearTargets answers true only when it removed some target, so the second call, finding
		// none, answers false.
		assertTrue(root.clearTargets());
		assertFalse(root.clearTargets());
		assertEquals(4, root.getGroup().getTotal());
	}
}
