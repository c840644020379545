/*
 * Lets a checkbox column act as a jump to a related row chosen by a ResolverModel. An Item cell is
 * editable only while resolver.findTarget returns non-null for it. Applying the edit selects that
 * target with reveal set. The editor always opens unchecked because getValue returns false, and
 * the committed checkbox state plays no part.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import com.gartetro.svn.tool.model.ResolverModel;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class ItemResolverEditingSupport extends EditingSupport {

    private final ColumnViewer viewer;
    private final CellEditor cellEditor;
    private ResolverModel resolver;

    public ItemResolverEditingSupport(ColumnViewer viewer, ResolverModel resolver) {
        super(viewer);
        this.viewer = viewer;
        this.resolver = resolver;
        // getCellEditor returns this same instance for every row.
        this.cellEditor = new CheckboxCellEditor();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return cellEditor;
    }

    @Override
    protected boolean canEdit(Object element) {
        if (element instanceof Item) {
            if (resolver.findTarget((Item) element) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Object getValue(Object element) {
        return false;
    }

    @Override
    protected void setValue(Object element, Object userInputValue) {
        if (element instanceof Item) {
            ISelection selection = viewer.getSelection();
            if (selection instanceof IStructuredSelection) {
                // If the edited Item is already first in the selection, it is reselected and
                // revealed; in either case the selection then moves to the resolver's target.
                if (((IStructuredSelection) selection).getFirstElement().equals(element)) {
                    viewer.setSelection(new StructuredSelection(element), true);
                }
            }
            viewer.setSelection(new StructuredSelection(resolver.findTarget((Item) element)), true);
        }
    }
}
