/*
 * Builds the extract-mode view of a project and keeps it in step with the workbench.
 * createPartControl must run first. It takes the model from the controller, builds the
 * three-column path tree, the output and directory panels and a three-button toolbar, and hands
 * this part to its listener objects, which call back through refreshTree, reloadTree and the
 * static accessors. Refreshes run as a task under a busy cursor, and reloads run through the
 * progress service. Injected handlers react to project and node events once the tree exists, and
 * save writes the output path and the model, then clears the dirty flag.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SelectionCommand;
import com.gartetro.svn.tool.model.SelectionState;
import com.gartetro.svn.tool.subdivision.StatusFactory;
import com.gartetro.svn.tool.subdivision.StyledToolTipSupport;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import com.gartetro.svn.tool.subdivision.TaskRunner;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.osgi.service.log.LogService;

/**
 * The view of a project in extract mode: the path tree of the loaded repository, whose marked paths
 * are the ones the run extracts, and below it the {@link OutputPart} with the output path and the
 * marked paths and the {@link PathsPart} that marks directories. The action button opens the run
 * dialog.
 */
public class ViewExtractPartNew {

	@Inject
	ESelectionService selectionService;
	@Inject
	ISvnToolService svnToolService;
	@Inject
	SubdivisionController controller;
	@Inject
	MDirtyable dirtyable;
	@Inject
	Shell shell;
	@Inject
	UISynchronize uiSync;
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

	/**
	 * Private here, unlike in the delete view; helpers reach the tree and model through the static
	 * accessors. Both are null until createPartControl runs.
	 */
	private TreeViewer treeViewer;
	private ProjectModel model;
	/**
	 * Created in createPartControl; onSelectionChanged ignores any selection injected before that.
	 */
	private SelectionState<GroupNode> selectionState;
	private Button backButton;
	private Button forwardButton;
	private OutputPart output;

	@PostConstruct
	public void createPartControl(Composite parent, MPart part) {
		this.selectionState = new SelectionState<>();
		// Read once here and read again by onProjectLoaded.
		this.model = this.controller.getModel();

		// Three columns: back, forward and refresh share the first row, and the sash and toolbar
		// each span all three.
		parent.setLayout(new GridLayout(3, false));

		// back / forward, refresh
		this.backButton = new Button(parent, SWT.NONE);
		// Disabled until onSelectionChanged finds a step back or forward in the history.
		this.backButton.setEnabled(false);
		this.backButton.addSelectionListener(new ExtractFirstItemListener(this));
		this.forwardButton = new Button(parent, SWT.NONE);
		this.forwardButton.setEnabled(false);
		this.forwardButton.addSelectionListener(new ExtractLastItemListener(this));

		Button refreshButton = new Button(parent, SWT.NONE);
		refreshButton.addSelectionListener(new ExtractRefreshListener(this));

		// the path tree
		SashForm sash = new SashForm(parent, SWT.VERTICAL);
		sash.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));
		this.treeViewer = new TreeViewer(sash, SWT.BORDER | SWT.FULL_SELECTION);
		Tree tree = this.treeViewer.getTree();
		tree.setHeaderVisible(true);

		// Bound to parent, so registry images are released when the part's composite is disposed.
		ResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), parent);
		ImageRegistry imageRegistry = new ImageRegistry(resources);

		TreeViewerColumn nameColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
		nameColumn.getColumn().setWidth(300);
		nameColumn.setLabelProvider(new DecoratedItemLabelProvider(imageRegistry, JFaceResources.getFontRegistry(),
				this.treeViewer));

		// the mark: the paths the run extracts
		TreeViewerColumn markColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
		markColumn.getColumn().setWidth(130);
		// A node whose target equals 1 shows the checked box, another one the empty box, and a
		// locked node shows no box; the editing support below uses the same level.
		markColumn.setLabelProvider(new ValueLabelProvider(imageRegistry, this.model, 1));
		markColumn.setEditingSupport(new CheckEditingSupport(this.shell, this.treeViewer, this.model, 1,
				this.dirtyable, this.uiSync, this.svnToolService, this.controller, this.taskRunner,
				this.executionContext, this.progressService));

		// the copy source, selected on a click
		TreeViewerColumn sourceColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
		sourceColumn.getColumn().setWidth(239);
		sourceColumn.setLabelProvider(new TextLabelProvider(imageRegistry, this.model, 1));
		// Clicks in the copy-source column are handled by ItemResolverEditingSupport, built from
		// the viewer and the model.
		sourceColumn.setEditingSupport(new ItemResolverEditingSupport(this.treeViewer, this.model));

		this.treeViewer.setContentProvider(new ModelTreeContentProvider());
		StyledToolTipSupport.enable(this.treeViewer);
		// The root goes in as the only element of an array; onProjectLoaded repeats this for a
		// newly loaded root.
		this.treeViewer.setInput(new Object[] { this.svnToolService.getRoot() });
		this.treeViewer.addSelectionChangedListener(new ExtractSelectionListener(this));

		// the output: its path (a change makes the part dirty) and the marked paths; the directories
		SashForm panels = new SashForm(sash, SWT.HORIZONTAL);
		// Kept in a field because save reads the output path from it.
		this.output = new OutputPart(panels, this.model);
		this.output.getPathText().addModifyListener(new ExtractTextChangeListener(this));
		new PathsPart(panels, this);
		// The tree takes three fifths of the sash height and the panels two fifths: 500 pixels
		// split into about 300 and 200.
		sash.setWeights(3, 2);

		// bottom row: reload, clear and the action button
		Composite toolbar = new Composite(parent, SWT.NONE);
		// Three columns with no margins for reload, clear and action; reload grabs the spare width
		// and aligns right, which pushes all three buttons to the right edge.
		GridLayout toolbarLayout = new GridLayout(3, false);
		toolbarLayout.marginWidth = 0;
		toolbarLayout.marginHeight = 0;
		toolbar.setLayout(toolbarLayout);
		toolbar.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1));

		Button reloadButton = new Button(toolbar, SWT.NONE);
		reloadButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		reloadButton.addSelectionListener(new ExtractReloadListener(this));

		Button clearButton = new Button(toolbar, SWT.NONE);
		clearButton.addSelectionListener(new ExtractPartHost(this));

		Button actionButton = new Button(toolbar, SWT.NONE);
		actionButton.addSelectionListener(new ExtractOpenDialogListener(this));

		// Set from the model read at the start; project loads leave the label unchanged.
		part.setLabel(this.model.getProjectName());
	}

	/**
	 * Node history of the tree selection, for the back and forward buttons.
	 */
	SelectionState<GroupNode> getNodeSet() {
		return this.selectionState;
	}

	TreeViewer getTreeViewer() {
		return this.treeViewer;
	}

	/**
	 * Refreshes the model's marks and the tree, marking the part dirty if the model changed.
	 */
	void refreshTree() {
		// showWhile runs the task on the UI thread under a busy cursor and returns only when it
		// has finished.
		BusyIndicator.showWhile(this.treeViewer.getControl().getDisplay(), new ExtractRefreshTask(this));
	}

	/**
	 * Reloads the model with progress; a changed model marks the part dirty.
	 */
	void reloadTree() {
		try {
			// busyCursorWhile declares InvocationTargetException and InterruptedException;
			// catching Throwable sends these and any other failure to the error dialog instead of
			// out of the listener.
			this.progressService.busyCursorWhile(new ExtractReloadRunnable(this));
		} catch (Throwable t) {
			reportError(this, t);
		}
	}

	@Persist
	public void save(MDirtyable dirty) {
		try {
			// The path is copied into the model before saveAll so the saved state holds it. The
			// dirty flag is cleared only after both succeed; on failure the part stays dirty and
			// the error is shown.
			this.model.setOutputPath(this.output.getPathText().getText());
			this.model.saveAll();
			dirty.setDirty(false);
		} catch (Exception e) {
			reportError(this, e);
		}
	}

	@Inject
	@Optional
	public void onProjectLoaded(@UIEventTopic("SUBDIVISION/PROJECT/LOADED") String topic) {
		if (this.treeViewer != null) {
			// Re-read so that save and the accessors use the newly loaded model.
			this.model = this.controller.getModel();
			this.treeViewer.setInput(new Object[] { this.svnToolService.getRoot() });
		}
	}

	@Inject
	@Optional
	public void onProjectClosed(@UIEventTopic("SUBDIVISION/PROJECT/CLOSED") String topic) {
		if (this.treeViewer != null) {
			// Setting an empty array clears the tree while keeping the viewer.
			this.treeViewer.setInput(new Object[0]);
		}
	}

	@Inject
	@Optional
	public void onProjectRefresh(@UIEventTopic("SUBDIVISION/PROJECT/REFRESH") String topic) {
		if (this.treeViewer != null) {
			// Goes through refreshTree, so a refresh event also runs the refresh task under the
			// busy cursor.
			refreshTree();
		}
	}

	/**
	 * Records the selected node in the back / forward history.
	 */
	@Inject
	public void onSelectionChanged(@Optional @Named("org.eclipse.ui.selection") GroupNode node) {
		// Null is ignored, as is a call made by injection before the history and buttons exist.
		if (node == null || this.selectionState == null) {
			return;
		}
		this.selectionState.push(node);
		// Recomputed after every push from the history's own answers.
		this.backButton.setEnabled(this.selectionState.canGoBack());
		this.forwardButton.setEnabled(this.selectionState.canGoForward());
	}

	@Inject
	@Optional
	public void onExpandOrCollapse(
			@UIEventTopic("SUBDIVISION/NODE/EXPAND_OR_COLLAPSE") ExpandOrCollapseNodeRequestNew request) {
		if (request != null && this.treeViewer != null) {
			// Runs the request synchronously on the UI thread under a busy cursor.
			BusyIndicator.showWhile(this.treeViewer.getControl().getDisplay(), new ExpandCollapseTask(this, request));
		}
	}

	@Inject
	@Optional
	public void onNodeSelection(@UIEventTopic("SUBDIVISION/NODE/SELECTION") SelectionCommand command) {
		// Only the deselect-all command refreshes; any other command, and null, is ignored.
		if (command == SelectionCommand.DESELECT_ALL_USER_SELECTIONS && this.treeViewer != null) {
			refreshTree();
		}
	}

	// ---------------- Accessors for the listeners and runnables of this part ----------------

	static TreeViewer getViewer(ViewExtractPartNew view) {
		return view.treeViewer;
	}

	static ProjectModel getModel(ViewExtractPartNew view) {
		return view.model;
	}

	static void setModified(ViewExtractPartNew view, boolean modified) {
		// Sets the part's dirty flag to the given value, so passing false clears it.
		view.dirtyable.setDirty(modified);
	}

	static void reportError(ViewExtractPartNew view, Throwable t) {
		// Null title and message leave the dialog to show the status built from the throwable
		// under the plug-in id.
		ErrorDialog.openError(view.shell, null, null,
				StatusFactory.create(t, "com.gartetro.svn.tool"));
	}
}
