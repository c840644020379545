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
        GroupNode firstItem = extractPart.getNodeSet().getFirstItem();
        StructuredSelection selection = new StructuredSelection(firstItem);
        extractPart.getTreeViewer().setSelection(selection);
    }
}
