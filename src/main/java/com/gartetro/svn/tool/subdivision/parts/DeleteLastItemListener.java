/*
 * Moves the delete view's node set forward one step and selects the node it returns in that view's
 * tree viewer.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteLastItemListener extends SelectionAdapter {
    final ViewDeletePartNew deletePart;

    DeleteLastItemListener(ViewDeletePartNew view) {
        this.deletePart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The node set holds the position and the tree only mirrors it, so after each click both
        // point at the same node.
        GroupNode next = deletePart.getNodeSet().goForward();
        StructuredSelection selection = new StructuredSelection(next);
        deletePart.getTreeViewer().setSelection(selection);
    }
}
