/*
 * Stores the GroupNode carried by the chosen item as the owner's selected item, then enables the
 * owner's OK button.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemDataSelectionListener extends SelectionAdapter {
    final DetailsOwner dialog;

    ItemDataSelectionListener(DetailsOwner dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The event must carry an item whose data is a GroupNode, or the cast below throws
        // ClassCastException before the button is touched.
        Object data = e.item.getData();
        DetailsOwner.setSelectedItem(dialog, (GroupNode) data);
        DetailsOwner.getButton(dialog, IDialogConstants.OK_ID).setEnabled(true);
    }
}
