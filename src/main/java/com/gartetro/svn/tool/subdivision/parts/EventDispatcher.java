package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Table of the groups (directories) of a history: name, count of changes and copy source. A
 * double-click posts the group; while "sync" is checked, the selected group also becomes the
 * application's selection, so that the details and history views show it.
 */
class EventDispatcher extends Composite {

	final IEventBroker eventBroker;

	final ESelectionService selectionService;

	final TableViewer viewer;

	final Button syncButton;

	boolean syncEnabled;

	EventDispatcher(Composite parent, IEventBroker eventBroker, ESelectionService selectionService) {
		super(parent, SWT.NONE);
		this.eventBroker = eventBroker;
		this.selectionService = selectionService;
		// One grid column: the table fills the space and the sync check box sits below it.
		setLayout(new GridLayout(1, false));
		viewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableViewerColumn name = new TableViewerColumn(viewer, SWT.NONE);
		name.getColumn().setWidth(200);
		name.setLabelProvider(new GroupLabelProvider(this));
		TableViewerColumn count = new TableViewerColumn(viewer, SWT.RIGHT);
		count.getColumn().setWidth(60);
		count.setLabelProvider(new GroupCountLabelProvider(this));
		TableViewerColumn text = new TableViewerColumn(viewer, SWT.NONE);
		text.getColumn().setWidth(200);
		text.setLabelProvider(new ItemTextLabelProvider(this));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.addDoubleClickListener(new ItemDoubleClickListener(this));
		viewer.addSelectionChangedListener(new GroupSelectionListener(this));
		syncButton = new Button(this, SWT.CHECK);
		syncButton.addSelectionListener(new SyncSelectionListener(this));
	}

	/**
	 * Shows the groups.
	 */
	void setInput(Object groups) {
		// ArrayContentProvider accepts an array or a Collection as the input.
		viewer.setInput(groups);
	}

	/**
	 * @return whether the sync check box is checked
	 */
	static boolean isSyncEnabled(EventDispatcher dispatcher) {
		// Reads the check box state directly; the syncEnabled field is changed only through
		// setSyncEnabled.
		return dispatcher.syncButton.getSelection();
	}

	static void setSyncEnabled(EventDispatcher dispatcher, boolean enabled) {
		dispatcher.syncEnabled = enabled;
	}
}
