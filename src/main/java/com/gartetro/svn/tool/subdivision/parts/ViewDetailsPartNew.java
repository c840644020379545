package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The details view: the items (name, value) below the node selected in another view, a toggle
 * that shows or hides them, and four buttons that post a node for the other views to go to: the
 * selected node, the item selected in the table, the node it was copied from and the first node
 * copied from it. The root is never posted.
 */
public class ViewDetailsPartNew {

	@Inject
	IEventBroker eventBroker;

	private final DetailsModel detailsModel = new DetailsModel();

	TableViewer viewer;

	Button toggle;

	Button nodeButton;

	Button currentButton;

	Button sourceButton;

	Button copyButton;

	@PostConstruct
	public void createPartControl(Composite parent) {
		// Five cells hold the toggle and the four buttons; the table below spans all five.
		parent.setLayout(new GridLayout(5, false));
		toggle = new Button(parent, SWT.CHECK);
		// The toggle starts selected, so the items are shown at first.
		toggle.setSelection(true);
		toggle.addSelectionListener(new DetailsToggleListener(this));
		nodeButton = new Button(parent, SWT.PUSH);
		nodeButton.addSelectionListener(new NonRootPostListener(this));
		currentButton = new Button(parent, SWT.PUSH);
		currentButton.addSelectionListener(new PostCurrentNodeListener(this));
		sourceButton = new Button(parent, SWT.PUSH);
		sourceButton.addSelectionListener(new PostSelectedNodeListener(this));
		copyButton = new Button(parent, SWT.PUSH);
		copyButton.addSelectionListener(new PostSelectedChildListener(this));

		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
		ViewDetailsLabelProvider labelProvider = new ViewDetailsLabelProvider(this);
		TableViewerColumn name = new TableViewerColumn(viewer, SWT.NONE);
		name.getColumn().setWidth(200);
		name.setLabelProvider(labelProvider);
		TableViewerColumn value = new TableViewerColumn(viewer, SWT.NONE);
		value.getColumn().setWidth(350);
		value.setLabelProvider(labelProvider);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.addDoubleClickListener(new DetailsDoubleClickListener(this));
		viewer.addSelectionChangedListener(new CurrentItemSelectionListener(this));
		// Run once the table exists so the buttons get an initial state. With no node yet the
		// table is empty and all four buttons are disabled.
		show();
	}

	/**
	 * Shows the selected node.
	 */
	@Inject
	public void onSelectionChanged(@Optional @Named("org.eclipse.ui.selection") EntryNode node) {
		// A null selection, or one that is not an EntryNode, keeps the node shown before.
		if (node == null) {
			return;
		}
		detailsModel.node = node;
		// A table selection belonged to the previous node, so it is dropped.
		detailsModel.current = null;
		// This method can run before createPartControl or after disposal. The node is still
		// stored, and createPartControl shows it.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			show();
		}
	}

	private void show() {
		EntryNode node = detailsModel.node;
		viewer.setInput(node == null ? new Object[0] : node.getChildren());
		updateButtons();
	}

	void updateButtons() {
		nodeButton.setEnabled(detailsModel.node != null);
		currentButton.setEnabled(detailsModel.current != null);
		NodePair pair = detailsModel.getCopyPair();
		sourceButton.setEnabled(pair.getFirst() != null);
		copyButton.setEnabled(pair.getSecond() != null);
	}

	DetailsModel getDetailsModel() {
		return detailsModel;
	}

	/**
	 * @return whether the toggle asks for the items to be shown
	 */
	boolean isDetailsVisible() {
		return toggle.getSelection();
	}

	/**
	 * Shows or hides the item table.
	 */
	void setDetailsVisible(boolean visible) {
		((GridData) viewer.getTable().getLayoutData()).exclude = !visible;
		viewer.getTable().setVisible(visible);
		viewer.getTable().getParent().layout();
	}

	/**
	 * The node the view shows and the item selected in its table.
	 */
	static class DetailsModel {

		EntryNode node;

		EntryNode current;

		EntryNode getSelectedNode() {
			return node;
		}

		EntryNode getCurrentNode() {
			return current;
		}

		/**
		 * @return the copy source and the first copy of the shown node, each possibly null
		 */
		NodePair getCopyPair() {
			if (node == null) {
				return new NodePair(null, null);
			}
			// Only the first copy is offered. An empty copy list gives null, which disables the
			// copy button.
			return new NodePair(node.getCopySource(), node.getCopies().isEmpty() ? null : node.getCopies().get(0));
		}
	}

	/**
	 * Two nodes.
	 */
	static class NodePair {

		private final EntryNode first;

		private final EntryNode second;

		NodePair(EntryNode first, EntryNode second) {
			this.first = first;
			this.second = second;
		}

		EntryNode getFirst() {
			return first;
		}

		EntryNode getSecond() {
			return second;
		}
	}
}
