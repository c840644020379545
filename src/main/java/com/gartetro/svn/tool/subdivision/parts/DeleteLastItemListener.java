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
        GroupNode lastItem = deletePart.getNodeSet().getLastItem();
        StructuredSelection selection = new StructuredSelection(lastItem);
        deletePart.getTreeViewer().setSelection(selection);
    }
}
