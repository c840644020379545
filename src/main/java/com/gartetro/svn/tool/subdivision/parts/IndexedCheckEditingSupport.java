/*
 * Uses a checkbox cell editor in one column as a jump control. An Item row is editable only when
 * the IndexedCheckModel finds a target for that Item and this column. Applying the edit moves the
 * viewer's selection to that target and reveals it. The checkbox always opens unchecked, and
 * setValue acts on the commit itself rather than on the checked state.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.IndexedCheckModel;
import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class IndexedCheckEditingSupport extends EditingSupport {

    private final ColumnViewer viewer;
    private final CellEditor cellEditor;
    private IndexedCheckModel checker;
    /**
     * Column index passed with each Item to findTarget in both canEdit and setValue.
     */
    private int column;

    public IndexedCheckEditingSupport(ColumnViewer viewer, IndexedCheckModel checker, int column) {
        super(viewer);
        this.viewer = viewer;
        this.checker = checker;
        this.column = column;
        // One editor instance is created for each support object and returned for every element.
        this.cellEditor = new CheckboxCellEditor();
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return cellEditor;
    }

    @Override
    protected boolean canEdit(Object element) {
        if (element instanceof Item) {
            if (checker.findTarget((Item) element, column) != null) {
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
                // The edited row is reselected with reveal only when it is already first in the
                // selection; in either case the selection then moves to the target.
                if (((IStructuredSelection) selection).getFirstElement().equals(element)) {
                    viewer.setSelection(new StructuredSelection(element), true);
                }
            }
            viewer.setSelection(new StructuredSelection(checker.findTarget((Item) element, column)), true);
        }
    }
}
