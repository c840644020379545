package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemDataSelectionListener extends SelectionAdapter {
    final DetailsOwner itemsHolder;

    ItemDataSelectionListener(DetailsOwner holder) {
        this.itemsHolder = holder;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Object data = e.item.getData();
        DetailsOwner.setSelectedItem(itemsHolder, (GroupNode) data);
        DetailsOwner.getButton(itemsHolder, IDialogConstants.OK_ID).setEnabled(true);
    }
}
