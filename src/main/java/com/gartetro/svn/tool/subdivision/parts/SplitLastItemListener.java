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
        GroupNode lastItem = ViewSplitPartNew.getNodeSet(splitPart).getLastItem();
        StructuredSelection selection = new StructuredSelection(lastItem);
        ViewSplitPartNew.getTreeViewer(splitPart).setSelection(selection);
    }
}
