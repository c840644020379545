/*
 * Builds the diagnostics-mode view: three panes stacked in a vertical sash for the groups, the
 * paths and the revision log, a mode toggle above them and an action button below. show fills all
 * three panes from the service's model root, once at creation and again on each project-loaded
 * event. After the first fill, the checked rows of the path table are observed as a set, and each
 * change is passed to the dirty listener.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.ModelRoot;
import com.gartetro.svn.tool.subdivision.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.log.LogService;

/**
 * The view of a project in diagnostics mode: the groups, the paths and the revision log of the
 * diagnosed history. In edit mode the paths can be checked; a change of the checked paths marks
 * the part dirty. The action button opens the run wizard.
 */
public class ViewDiagnosticsModeNew {

	@Inject
	@Optional
	MPart part;
	@Inject
	Shell shell;
	@Inject
	UISynchronize uiSync;
	@Inject
	ESelectionService selectionService;
	@Inject
	ISvnToolService svnToolService;
	@Inject
	IProgressService progressService;
	@Inject
	LogService logService;
	@Inject
	IExtensionRegistry extensionRegistry;
	@Inject
	TaskRunner taskRunner;
	@Inject
	ExecutionContext executionContext;
	@Inject
	IEventBroker eventBroker;

	EventDispatcher groups;

	DateColumnHost entries;

	ListOwner log;

	ToggleModePart modePart;

	IObservableSet<EntryNode> checkedEntries;

	@PostConstruct
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		SashForm sash = new SashForm(parent, SWT.VERTICAL);
		sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Only the group pane gets the broker and the selection service; the path and log panes
		// get just the sash.
		groups = new EventDispatcher(sash, eventBroker, selectionService);
		entries = new DateColumnHost(sash);
		log = new ListOwner(sash);
		modePart = new ToggleModePart(parent, entries);
		// The toggle is created after the sash but moved before it in layout order, so it sits
		// above the panes.
		modePart.moveAbove(sash);
		Button actionButton = new Button(parent, SWT.PUSH);
		actionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		actionButton.addSelectionListener(new DiagnosticsOpenDialogListener(this));
		show(svnToolService.getRoot());
		// The observable is created only after show has set the first input, so that first fill is
		// never reported to the dirty listener.
		CheckboxTableViewer viewer = DateColumnHost.getTableViewer(entries);
		checkedEntries = ViewerProperties.<CheckboxTableViewer, EntryNode> checkedElements(EntryNode.class)
				.observe((Viewer) viewer);
		checkedEntries.addChangeListener(new DiagnosticsDirtyListener(this));
	}

	private void show(ModelRoot root) {
		List<GroupNode> groupNodes = new ArrayList<>();
		// A null root gives empty input to all three panes. Only the GroupNode entries of the root
		// go to the group pane, while the path pane gets the whole root.
		if (root != null) {
			for (EntryNode node : root.getNodes()) {
				if (node instanceof GroupNode) {
					groupNodes.add((GroupNode) node);
				}
			}
		}
		groups.setInput(groupNodes);
		entries.setInput(root);
		log.setInput(root == null ? new Object[0] : root.getLogEntries());
	}

	@Inject
	@Optional
	public void onProjectLoaded(@UIEventTopic("SUBDIVISION/PROJECT/LOADED") String topic) {
		// log is the last pane created, so a non-null log means all three panes exist; before
		// that, the event is ignored.
		if (log != null) {
			show(svnToolService.getRoot());
		}
	}
}
