package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ModelRoot;

import java.util.Locale;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * The file search panel of the delete view: the paths of the loaded history whose name contains the
 * searched text are found in the background and listed checked, with their name or path (after the
 * toggle) and their count of changes; "select all", "clear" and the option action, which marks the
 * checked paths for the delete. When the panel is disposed it keeps the checked paths in
 * {@link #checkedEntries}.
 */
class FileListPanel extends Composite {

	private final ViewDeletePartNew view;

	private final Text searchText;

	private final CheckboxTableViewer viewer;

	private final Button toggle;

	/** The paths checked when the panel was disposed. */
	EntryNode[] checkedEntries;

	/** Counts the searches, so that only the result of the last one is shown. */
	private int searches;

	FileListPanel(Composite parent, ViewDeletePartNew view) {
		super(parent, SWT.NONE);
		this.view = view;
		// Four grid columns: the search text and the table span all four, and the toggle and three
		// buttons share one row.
		setLayout(new GridLayout(4, false));

		this.searchText = new Text(this, SWT.BORDER);
		this.searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		// Enter in the search text runs a search.
		this.searchText.addTraverseListener(new EnterKeyListener(this));
		this.searchText.addModifyListener(new TextModifyListener(this));

		this.viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER | SWT.FULL_SELECTION);
		this.viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		TableViewerColumn nameColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		nameColumn.getColumn().setWidth(300);
		nameColumn.setLabelProvider(new SplitItemLabelProvider(this));
		TableViewerColumn countColumn = new TableViewerColumn(this.viewer, SWT.RIGHT);
		countColumn.getColumn().setWidth(60);
		countColumn.setLabelProvider(new ItemCountLabelProvider(this));
		this.viewer.setContentProvider(new FileContentProvider(this));
		this.viewer.setCheckStateProvider(new AlwaysCheckedProvider(this));
		// The checked paths are saved when the table is disposed, while the viewer can still read
		// them.
		this.viewer.getTable().addDisposeListener(new CheckedFilesSaveListener(this));

		this.toggle = new Button(this, SWT.CHECK);
		this.toggle.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
		this.toggle.addSelectionListener(new RefreshFilesListener(this));
		Button selectAllButton = new Button(this, SWT.PUSH);
		selectAllButton.addSelectionListener(new SelectAllOptionsListener(this));
		Button clearButton = new Button(this, SWT.PUSH);
		clearButton.addSelectionListener(new ClearOptionsListener(this));
		Button actionButton = new Button(this, SWT.PUSH);
		actionButton.addSelectionListener(new OptionActionOneListener(this));

		// The panel starts with an empty array, not a null input.
		this.viewer.setInput(new EntryNode[0]);
	}

	CheckboxTableViewer getViewer() {
		return this.viewer;
	}

	/**
	 * Marks the checked paths for the delete; the view then refreshes its tree and becomes dirty when
	 * the marks changed.
	 */
	void runOptionAction() {
		for (Object checked : this.viewer.getCheckedElements()) {
			// Only EntryNode rows are marked; target 1 is the delete mark.
			if (checked instanceof EntryNode) {
				((EntryNode) checked).setTarget(1);
			}
		}
		// The part becomes dirty only when the model now differs from the stored one.
		if (ViewDeletePartNew.getModel(this.view).isModified()) {
			ViewDeletePartNew.markDirty(this.view, true);
		}
		this.view.refreshTree();
	}

	/**
	 * Searches the paths whose name contains the text in the background; the result of the last
	 * search, or an empty message when nothing matches, becomes the input of the list.
	 */
	static void submit(FileListPanel panel) {
		// Lower-cased with Locale.ROOT, as the names are, so matching does not depend on the
		// default locale.
		final String text = panel.searchText.getText().trim().toLowerCase(Locale.ROOT);
		// The root is read on the UI thread before the background thread starts.
		final ModelRoot root = getRoot(panel);
		final Display display = panel.getDisplay();
		// Counted on the UI thread. FileSearchTask drops any result whose number is no longer the
		// latest; if search 4 starts before the result of search 3 arrives, that result is
		// dropped.
		final int search = ++panel.searches;
		Thread thread = new Thread(new FileSearchRunnable(panel, text, root, display, search));
		// A daemon thread, so a running search does not keep the JVM alive at exit.
		thread.setDaemon(true);
		thread.start();
	}

	static CheckboxTableViewer getViewer(FileListPanel panel) {
		return panel.viewer;
	}

	static int getSearches(FileListPanel panel) {
		return panel.searches;
	}

	/**
	 * @return the check box that shows names instead of paths
	 */
	static Button getToggle(FileListPanel panel) {
		return panel.toggle;
	}

	static ModelRoot getRoot(FileListPanel panel) {
		return ViewDeletePartNew.getModel(panel.view).getRoot();
	}
}
