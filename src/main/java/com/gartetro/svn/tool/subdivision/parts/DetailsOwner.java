/*
 * Modal chooser over a list of GroupNode matches. The table is built in createDialogArea, and
 * helper classes fill its columns and check states and react to clicks. Those helpers reach the
 * private viewer, buttons and event broker, and record the chosen node, through the static
 * accessors. The caller reads the choice with getSelected after the dialog closes.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;

import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Chooser for the split view's search when several nodes match the search text: lists the
 * matches with their name, size and value; OK is enabled once a match is selected.
 */
class DetailsOwner extends Dialog {

	/**
	 * Not used by this class itself; it is handed to helpers through getEventBroker.
	 */
	private final IEventBroker eventBroker;

	/**
	 * The search text, shown as the window title.
	 */
	private final String input;

	/**
	 * Passed straight to the table as its input.
	 */
	private final List<GroupNode> matches;

	private CheckboxTableViewer viewer;

	/**
	 * Stays null until setSelectedItem is called, so getSelected answers null when nothing was
	 * chosen.
	 */
	private GroupNode selected;

	DetailsOwner(Shell parentShell, IEventBroker eventBroker, String input, List<GroupNode> matches) {
		super(parentShell);
		this.eventBroker = eventBroker;
		this.input = input;
		this.matches = matches;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(this.input);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// SWT.SINGLE allows at most one selected row, matching the single selected field.
		this.viewer = CheckboxTableViewer.newCheckList(area, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		Table table = this.viewer.getTable();
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Gives the table an initial height; the dialog stays resizable.
		data.heightHint = 250;
		table.setLayoutData(data);
		table.setHeaderVisible(true);

		TableViewerColumn nameColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		nameColumn.getColumn().setWidth(300);
		nameColumn.setLabelProvider(new ItemNameLabelProvider(this));
		TableViewerColumn sizeColumn = new TableViewerColumn(this.viewer, SWT.RIGHT);
		sizeColumn.getColumn().setWidth(80);
		sizeColumn.setLabelProvider(new ItemSizeLabelProvider(this));
		TableViewerColumn valueColumn = new TableViewerColumn(this.viewer, SWT.NONE);
		valueColumn.getColumn().setWidth(150);
		valueColumn.setLabelProvider(new ItemValueLabelProvider(this));

		this.viewer.setContentProvider(ArrayContentProvider.getInstance());
		this.viewer.setCheckStateProvider(new TableCheckStateProvider(this));
		// The content provider must be set before setInput, which JFace asserts.
		this.viewer.setInput(this.matches);
		// These listeners sit on the raw SWT table rather than on the viewer.
		table.addSelectionListener(new ItemDataSelectionListener(this));
		table.addMouseListener(new ViewSelectionDoubleClickListener(this));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Must follow super, which creates the buttons; before that, getButton returns null.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	/**
	 * @return the match selected when the dialog was closed, or <code>null</code>
	 */
	GroupNode getSelected() {
		return this.selected;
	}

	static void setSelectedItem(DetailsOwner dialog, GroupNode node) {
		dialog.selected = node;
	}

	static Button getButton(DetailsOwner dialog, int id) {
		return dialog.getButton(id);
	}

	static StructuredViewer getViewer(DetailsOwner dialog) {
		return dialog.viewer;
	}

	static IEventBroker getEventBroker(DetailsOwner dialog) {
		return dialog.eventBroker;
	}
}
