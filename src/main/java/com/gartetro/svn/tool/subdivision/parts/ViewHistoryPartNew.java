/*
 * Shows the change history of the node selected elsewhere in a five-column table under a filter
 * panel. Injection can deliver a selection before or after the table exists. onSelectionChanged
 * always stores the node, and createPartControl applies a stored node once the table is built.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The history view: the changes (path, author, date, message, revision) of the node selected in
 * another view, under a filter panel.
 */
public class ViewHistoryPartNew {

	TableViewer viewer;

	private EntryNode node;

	@PostConstruct
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		// The filter panel is created after the viewer it is given, then moved above the table in
		// layout order.
		new FilterPart(parent, viewer).moveAbove(viewer.getTable());
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		HistoryEntryLabelProvider labelProvider = new HistoryEntryLabelProvider(this);
		int[] widths = { 250, 100, 150, 300, 60 };
		for (int width : widths) {
			// Alignment is chosen by width: for the widths 250, 100, 150, 300 and 60, only the
			// fifth column is right-aligned.
			TableViewerColumn column = new TableViewerColumn(viewer, width == 60 ? SWT.RIGHT : SWT.NONE);
			column.getColumn().setWidth(width);
			column.setLabelProvider(labelProvider);
		}
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// Applies a selection that was injected before this method ran, while viewer was still
		// null.
		if (node != null) {
			viewer.setInput(node.getHistory());
		}
	}

	/**
	 * Shows the changes of the selected node.
	 */
	@Inject
	public void onSelectionChanged(@Optional @Named("org.eclipse.ui.selection") EntryNode selected) {
		if (selected == null) {
			return;
		}
		node = selected;
		// The table is skipped if it is not yet built or already disposed; the node is stored
		// either way.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.setInput(node.getHistory());
		}
	}
}
