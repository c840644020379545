package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.ProjectModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * The output panel of the extract and delete views: the project's output path, with "browse" and
 * "reload" buttons, and the check list of the marked paths, the ones the run extracts or leaves out
 * (checked unless locked), with "check available" and "clear all" buttons. When the panel is disposed
 * it keeps the groups of the checked items in {@link #checkedGroups}.
 */
class OutputPart extends Composite {

	private final ProjectModel model;

	private final Text pathText;

	private final CheckboxTableViewer viewer;

	/** The groups of the items checked when the panel was disposed. */
	GroupNode[] checkedGroups;

	OutputPart(Composite parent, ProjectModel model) {
		super(parent, SWT.NONE);
		this.model = model;
		setLayout(new GridLayout(3, false));

		this.pathText = new Text(this, SWT.BORDER);
		this.pathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Text.setText rejects null, so a project without an output path leaves the field empty.
		if (model.getOutputPath() != null) {
			this.pathText.setText(model.getOutputPath());
		}
		Button browseButton = new Button(this, SWT.PUSH);
		browseButton.addSelectionListener(new BrowseFileListener(this));
		Button reloadButton = new Button(this, SWT.PUSH);
		reloadButton.addSelectionListener(new ReloadOutputListener(this));

		this.viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER | SWT.FULL_SELECTION);
		this.viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		TableViewerColumn labelColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		labelColumn.getColumn().setWidth(400);
		labelColumn.setLabelProvider(new ItemLabelProvider(this));
		TableViewerColumn markerColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		markerColumn.getColumn().setWidth(100);
		markerColumn.setLabelProvider(new MarkedItemLabelProvider(this));
		this.viewer.setContentProvider(ArrayContentProvider.getInstance());
		this.viewer.setCheckStateProvider(new CheckStateProvider(this));
		this.viewer.addCheckStateListener(new CheckStateListener(this));
		// The save listener is hooked to the table, so the checked items are read while the table
		// still exists.
		this.viewer.getTable().addDisposeListener(new CheckedItemsSaveListener(this));

		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 3, 1));
		Button checkAvailableButton = new Button(buttons, SWT.PUSH);
		checkAvailableButton.addSelectionListener(new CheckAvailableItemsListener(this));
		Button clearAllButton = new Button(buttons, SWT.PUSH);
		clearAllButton.addSelectionListener(new ClearAllCheckedListener(this));

		// The list is filled last, once the viewer has its content, label and check-state
		// providers.
		reloadOutput();
	}

	Text getPathText() {
		return this.pathText;
	}

	/**
	 * @return where the output location is looked up (this panel)
	 */
	OutputPart getLocator() {
		return this;
	}

	/**
	 * @return the folder a new output goes to: the project folder
	 */
	String getOutputLocation() {
		// This is the project folder, not the path typed into the text field.
		return this.model.getProjectLocation();
	}

	/**
	 * Shows the paths marked in the loaded history again, sorted by name and group.
	 */
	void reloadOutput() {
		List<CheckableItem> items = new ArrayList<>();
		// With no history loaded, the list is shown empty instead of failing.
		if (this.model.getRoot() != null) {
			// Only nodes marked for target 1 are listed.
			for (EntryNode node : this.model.getRoot().getTargets(1)) {
				items.add(node);
			}
		}
		// The viewer has no comparator and keeps the list's order, so the items are sorted here
		// before setInput.
		items.sort(new ItemComparator(this));
		this.viewer.setInput(items);
	}

	Table getTable() {
		return this.viewer.getTable();
	}

	CheckboxTableViewer getViewer() {
		return this.viewer;
	}

	static CheckboxTableViewer getViewer(OutputPart part) {
		return part.viewer;
	}
}
