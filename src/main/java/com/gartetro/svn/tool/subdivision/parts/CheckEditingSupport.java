/*
 * Check box editor that maps a tick in one column onto the target of an EntryNode. getValue shows
 * a tick when the node's target equals this column's level. setValue works out the new target and
 * stops if it is unchanged. Otherwise it runs CheckTargetRunnable under a busy cursor; that
 * runnable sets the target and has CheckRefreshTask refresh the viewer and dirty the part on the
 * UI thread. Most fields are kept only to build the OptionsHelper when that run fails.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.IndexedResolver;
import com.gartetro.svn.tool.subdivision.OptionsDialog;
import com.gartetro.svn.tool.subdivision.OptionsHelper;
import com.gartetro.svn.tool.subdivision.StatusFactory;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import com.gartetro.svn.tool.subdivision.TaskRunner;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Shell;

/**
 * Check box column of the split tree for one target repository (level 1 or 2): ticking a node
 * marks it for that repository, unticking removes the mark. The tree is refreshed and the part
 * becomes dirty; a failure is shown with the options dialog, as the view does.
 */
class CheckEditingSupport extends EditingSupport {

	/**
	 * One check box editor is shared by every row of the column.
	 */
	private final CellEditor cellEditor;

	final Shell shell;

	/**
	 * Target value this column stands for; both getValue and setValue compare against it.
	 */
	private final int level;

	final MDirtyable dirtyable;

	final UISynchronize uiSync;

	final ISvnToolService svnToolService;

	final SubdivisionController controller;

	final TaskRunner taskRunner;

	final ExecutionContext executionContext;

	final IProgressService progressService;

	CheckEditingSupport(Shell shell, ColumnViewer viewer, IndexedResolver resolver, int level, MDirtyable dirtyable,
			UISynchronize uiSync, ISvnToolService svnToolService, SubdivisionController controller, TaskRunner taskRunner,
			ExecutionContext executionContext, IProgressService progressService) {
		super(viewer);
		this.cellEditor = new CheckboxCellEditor();
		this.shell = shell;
		this.level = level;
		this.dirtyable = dirtyable;
		this.uiSync = uiSync;
		this.svnToolService = svnToolService;
		this.controller = controller;
		this.taskRunner = taskRunner;
		this.executionContext = executionContext;
		this.progressService = progressService;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return this.cellEditor;
	}

	@Override
	protected boolean canEdit(Object element) {
		// Locked nodes and rows that are not EntryNodes stay read-only; the unchecked casts in
		// getValue and setValue rely on JFace asking this first.
		return element instanceof EntryNode && !((EntryNode) element).isLocked();
	}

	@Override
	protected Object getValue(Object element) {
		return ((EntryNode) element).getTarget() == this.level;
	}

	@Override
	protected void setValue(Object element, Object value) {
		final EntryNode node = (EntryNode) element;
		// With level 2: ticking a node at target 1 gives 2, unticking a node at 2 gives 0, and
		// unticking a node at 1 keeps 1, so the clear from another column is never undone.
		final int target = Boolean.TRUE.equals(value) ? this.level : node.getTarget() == this.level ? 0 : node.getTarget();
		// An unchanged target returns early, with no busy cursor, no refresh and no dirty mark.
		if (target == node.getTarget()) {
			return;
		}
		try {
			// The runnable may run off the UI thread, which is why CheckTargetRunnable refreshes
			// through uiSync.
			this.progressService.busyCursorWhile(new CheckTargetRunnable(this, node, target));
		} catch (InvocationTargetException | InterruptedException e) {
			// Unwraps the real cause of a failed run; an interruption is shown as itself.
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			ErrorDialog.openError(this.shell, "", "", StatusFactory.create(t, "com.gartetro.svn.tool"));
			// After the error dialog, the options dialog opens with no parent, on a new helper
			// built from this column's fields.
			new OptionsDialog(null, new OptionsHelper(this.shell, this.uiSync, this.svnToolService, this.controller,
					this.taskRunner, this.executionContext, true, this.executionContext.getMode(), true, true, true)).open();
		}
	}

	/**
	 * Lets CheckRefreshTask reach the protected getViewer of EditingSupport.
	 */
	static ColumnViewer getViewer(CheckEditingSupport support) {
		return support.getViewer();
	}
}
