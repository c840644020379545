/*
 * Turns a checkbox column into a jump control driven by a CheckModel. canEdit allows editing only
 * for Item rows whose findTarget result is non-null. setValue runs when the edit is applied, and
 * it selects and reveals that target in the viewer. getValue always answers false, so the checkbox
 * starts unchecked each time.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckModel;
import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class ItemCheckEditingSupport extends EditingSupport {

    private final ColumnViewer viewer;
    private final CellEditor cellEditor;
    private CheckModel checker;

    public ItemCheckEditingSupport(ColumnViewer viewer, CheckModel checker) {
        super(viewer);
        this.viewer = viewer;
        this.checker = checker;
        // A single editor serves all rows, since getCellEditor ignores the element.
        this.cellEditor = new CheckboxCellEditor();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return cellEditor;
    }

    @Override
    protected boolean canEdit(Object element) {
        if (element instanceof Item) {
            if (checker.findTarget((Item) element) != null) {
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
                if (((IStructuredSelection) selection).getFirstElement().equals(element)) {
                    viewer.setSelection(new StructuredSelection(element), true);
                }
            }
            // findTarget is called again here rather than reused from canEdit, so the target
            // reflects the model at the moment the edit is committed.
            viewer.setSelection(new StructuredSelection(checker.findTarget((Item) element)), true);
        }
    }
}
