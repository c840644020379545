/*
 * Moves the split view's node set forward one step and selects the returned node in that view's
 * tree viewer.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SplitLastItemListener extends SelectionAdapter {
    final ViewSplitPartNew splitPart;

    SplitLastItemListener(ViewSplitPartNew view) {
        this.splitPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Node set and viewer come from static accessors that take the view; the tree only mirrors
        // the new position.
        GroupNode next = ViewSplitPartNew.getNodeSet(splitPart).goForward();
        StructuredSelection selection = new StructuredSelection(next);
        ViewSplitPartNew.getTreeViewer(splitPart).setSelection(selection);
    }
}
