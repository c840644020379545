package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.ModelRoot;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The paths panel of the extract view: a check list of the directories of the loaded history, with
 * their name or path (after the toggle) and their total of changes, "select all" and "clear all",
 * and the path action, which marks the checked directories for the extract.
 */
class PathsPart extends Composite {

	private final ViewExtractPartNew view;

	private final CheckboxTableViewer viewer;

	private final Button toggle;

	PathsPart(Composite parent, ViewExtractPartNew view) {
		super(parent, SWT.NONE);
		this.view = view;
		setLayout(new GridLayout(4, false));

		// The table spans all four grid columns; the toggle and the three buttons share the row
		// below it.
		this.viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER | SWT.FULL_SELECTION);
		this.viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		TableViewerColumn nameColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		nameColumn.getColumn().setWidth(300);
		nameColumn.setLabelProvider(new SplitNodeLabelProvider(this));
		TableViewerColumn totalColumn = new TableViewerColumn(this.viewer, SWT.RIGHT);
		totalColumn.getColumn().setWidth(60);
		totalColumn.setLabelProvider(new NodeTotalLabelProvider(this));
		this.viewer.setContentProvider(ArrayContentProvider.getInstance());

		this.toggle = new Button(this, SWT.CHECK);
		// The toggle grabs the spare width, which pushes the three buttons to the right.
		this.toggle.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
		this.toggle.addSelectionListener(new RefreshPathsListener(this));
		Button selectAllButton = new Button(this, SWT.PUSH);
		selectAllButton.addSelectionListener(new SelectAllPathsListener(this));
		Button clearAllButton = new Button(this, SWT.PUSH);
		clearAllButton.addSelectionListener(new ClearAllPathsListener(this));
		Button actionButton = new Button(this, SWT.PUSH);
		actionButton.addSelectionListener(new PathActionOneListener(this));

		// The list is filled from the model's available directories when the panel is built.
		this.viewer.setInput(ViewExtractPartNew.getModel(view).getAvailable());
	}

	CheckboxTableViewer getViewer() {
		return this.viewer;
	}

	/**
	 * Marks the checked directories for the extract; the view then refreshes its tree and becomes
	 * dirty when the marks changed.
	 */
	void runPathAction() {
		// Every checked element is cast to GroupNode. The input must hold only directories, or
		// this throws ClassCastException.
		for (Object checked : this.viewer.getCheckedElements()) {
			((GroupNode) checked).setTarget(1);
		}
		// The tree is refreshed once, after all the marks are set, not once per directory.
		this.view.refreshTree();
	}

	/**
	 * @return the check box that shows names instead of paths
	 */
	static Button getToggle(PathsPart part) {
		return part.toggle;
	}

	static ModelRoot getRoot(PathsPart part) {
		return ViewExtractPartNew.getModel(part.view).getRoot();
	}
}
