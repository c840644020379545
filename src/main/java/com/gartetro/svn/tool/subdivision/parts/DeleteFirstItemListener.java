/*
 * Moves the delete view's node set back one step and selects the node it returns in that view's
 * tree viewer, so the tree shows where navigation now stands.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteFirstItemListener extends SelectionAdapter {
    final ViewDeletePartNew deletePart;

    DeleteFirstItemListener(ViewDeletePartNew view) {
        this.deletePart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // goBack changes the node set's position first; the tree then gets the returned node as
        // its only selected element.
        GroupNode previous = deletePart.getNodeSet().goBack();
        StructuredSelection selection = new StructuredSelection(previous);
        deletePart.getTreeViewer().setSelection(selection);
    }
}
