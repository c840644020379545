package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.ProjectModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The selection panel of the delete view: the marked directories, the ones the run leaves out, as a
 * check tree of their paths and subdirectories, all checked, with "check all", "uncheck all" and
 * "refresh" (which shows the current marks again). A double-click posts the node. When the panel is
 * disposed it keeps the checked directories in {@link #groupNodes}.
 */
class SelectionViewPart extends Composite {

	private final IEventBroker eventBroker;

	final CheckboxTreeViewer treeViewer;

	/** The directories checked when the panel was disposed. */
	GroupNode[] groupNodes;

	SelectionViewPart(Composite parent, ProjectModel model, IEventBroker eventBroker) {
		super(parent, SWT.NONE);
		this.eventBroker = eventBroker;
		setLayout(new GridLayout(3, false));

		this.treeViewer = new CheckboxTreeViewer(this, SWT.BORDER);
		this.treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		// The roots are the directories marked for target 1. Their children are subdirectories
		// only, so files never appear.
		this.treeViewer.setContentProvider(new MarkedGroupsProvider());
		this.treeViewer.setLabelProvider(new LabelProvider());
		this.treeViewer.setCheckStateProvider(new TreeCheckStateProvider(this));
		this.treeViewer.getTree().addDisposeListener(new CheckedElementsDisposeListener(this));
		this.treeViewer.getTree().addMouseListener(new SelectionDoubleClickListener(this));
		// The input is set after the providers, so the first fill already uses them.
		this.treeViewer.setInput(model);

		Button checkAllButton = new Button(this, SWT.PUSH);
		checkAllButton.addSelectionListener(new CheckAllTreeListener(this));
		Button uncheckAllButton = new Button(this, SWT.PUSH);
		uncheckAllButton.addSelectionListener(new UncheckAllTreeListener(this));
		Button refreshButton = new Button(this, SWT.PUSH);
		refreshButton.addSelectionListener(new RefreshTreeListener(this));
	}

	static CheckboxTreeViewer getTreeViewer(SelectionViewPart part) {
		return part.treeViewer;
	}

	static StructuredViewer getViewer(SelectionViewPart part) {
		return part.treeViewer;
	}

	static IEventBroker getEventBroker(SelectionViewPart part) {
		return part.eventBroker;
	}

	/**
	 * Content of the tree: the marked directories of the project's loaded history, each with its
	 * subdirectories.
	 */
	static class MarkedGroupsProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object input) {
			List<GroupNode> marked = new ArrayList<>();
			// The input must be a ProjectModel; anything else throws ClassCastException.
			ProjectModel model = (ProjectModel) input;
			// With no history loaded, the tree is empty.
			if (model.getRoot() != null) {
				for (EntryNode node : model.getRoot().getTargets(1)) {
					// Marked files are skipped; only marked directories become roots.
					if (node instanceof GroupNode) {
						marked.add((GroupNode) node);
					}
				}
			}
			return marked.toArray();
		}

		@Override
		public Object[] getChildren(Object parent) {
			List<GroupNode> groups = new ArrayList<>();
			for (EntryNode child : ((GroupNode) parent).getChildren()) {
				if (child instanceof GroupNode) {
					groups.add((GroupNode) child);
				}
			}
			return groups.toArray();
		}

		@Override
		public Object getParent(Object element) {
			return ((GroupNode) element).getParent();
		}

		@Override
		public boolean hasChildren(Object element) {
			// The child list is built just to count it, so a directory without subdirectories
			// shows no expander.
			return getChildren(element).length > 0;
		}
	}
}
