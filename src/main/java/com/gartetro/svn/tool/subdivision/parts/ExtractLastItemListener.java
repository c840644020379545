/*
 * Moves the extract view's node set forward one step and selects the returned node in that view's
 * tree viewer.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExtractLastItemListener extends SelectionAdapter {
    final ViewExtractPartNew extractPart;

    ExtractLastItemListener(ViewExtractPartNew view) {
        this.extractPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The node set holds the position and the tree only mirrors it, so after each click both
        // point at the same node.
        GroupNode next = extractPart.getNodeSet().goForward();
        StructuredSelection selection = new StructuredSelection(next);
        extractPart.getTreeViewer().setSelection(selection);
    }
}
