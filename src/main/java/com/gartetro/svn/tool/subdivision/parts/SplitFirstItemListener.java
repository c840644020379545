/*
 * Moves the split view's node set back one step and selects the returned node in that view's tree
 * viewer, keeping the tree in step with navigation.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SplitFirstItemListener extends SelectionAdapter {
    final ViewSplitPartNew splitPart;

    SplitFirstItemListener(ViewSplitPartNew view) {
        this.splitPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Node set and viewer come from static accessors that take the view; the position changes
        // before the tree is told.
        GroupNode previous = ViewSplitPartNew.getNodeSet(splitPart).goBack();
        StructuredSelection selection = new StructuredSelection(previous);
        ViewSplitPartNew.getTreeViewer(splitPart).setSelection(selection);
    }
}
