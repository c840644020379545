/*
 * Moves the extract view's node set back one step and selects the returned node in that view's
 * tree viewer, keeping the tree in step with navigation.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExtractFirstItemListener extends SelectionAdapter {
    final ViewExtractPartNew extractPart;

    ExtractFirstItemListener(ViewExtractPartNew view) {
        this.extractPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The node set's position changes first; the returned node then becomes the tree's only
        // selected element.
        GroupNode previous = extractPart.getNodeSet().goBack();
        StructuredSelection selection = new StructuredSelection(previous);
        extractPart.getTreeViewer().setSelection(selection);
    }
}
