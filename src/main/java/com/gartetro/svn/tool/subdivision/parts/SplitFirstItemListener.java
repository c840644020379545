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
        GroupNode firstItem = ViewSplitPartNew.getNodeSet(splitPart).getFirstItem();
        StructuredSelection selection = new StructuredSelection(firstItem);
        ViewSplitPartNew.getTreeViewer(splitPart).setSelection(selection);
    }
}
