package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Shows an Item's size; sizes of zero or below leave the cell empty.
 */
class ItemSizeLabelProvider extends CellLabelProvider {

    final DetailsOwner owner;

    ItemSizeLabelProvider(DetailsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        // a null flag array ends the update after the first match
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof Item) {
            Item item = (Item) element;
            long size = item.getSize();
            if (size <= 0) {
                cell.setText("");
                return;
            }
            cell.setText(size + "");
            if (flags == null) {
                return;
            }
        }
        // Reached by non-Item elements and, with a non-null flag array, after a positive size is
        // set.
        cell.setText("");
    }
}
