package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ModelRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;

/**
 * Background search of the file search panel: finds the unlocked paths whose name contains the
 * (lower case) text and hands the result to the UI thread (see {@link FileSearchTask}).
 */
class FileSearchRunnable implements Runnable {

	final FileListPanel panel;

	private final String text;

	private final ModelRoot root;

	private final Display display;

	private final int search;

	FileSearchRunnable(FileListPanel panel, String text, ModelRoot root, Display display, int search) {
		this.panel = panel;
		this.text = text;
		this.root = root;
		this.display = display;
		this.search = search;
	}

	@Override
	public void run() {
		List<EntryNode> found = new ArrayList<>();
		// A null root or an empty text finds nothing.
		if (root != null && !text.isEmpty()) {
			for (EntryNode node : root.getNodes()) {
				// Locked paths are never listed. Names are lower-cased with Locale.ROOT, like the
				// text.
				if (!node.isLocked() && node.getName().toLowerCase(Locale.ROOT).contains(text)) {
					found.add(node);
				}
			}
		}
		// A text with no matches sets the input to an empty message; an empty text gives an empty
		// file list.
		Runnable task = found.isEmpty() && !text.isEmpty() ? new SetInputTextTask(panel, "")
				: new SetInputFilesTask(panel, found.toArray(new EntryNode[0]));
		// asyncExec hands the widget update to the UI thread without making this thread wait.
		display.asyncExec(new FileSearchTask(panel, search, task));
	}
}
