/*
 * Writes an Item's value as text into a cell. A non-null result from CallGuard.getFlags(), or any
 * element that is not an Item, leaves the cell empty instead.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

class ItemValueLabelProvider extends CellLabelProvider {

    final DetailsOwner owner;

    ItemValueLabelProvider(DetailsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        // a null flag array ends the update after the first match
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof Item) {
            Item item = (Item) element;
            // Concatenation gives the value's string form, e.g. a value of 3 shows as "3".
            cell.setText(item.getValue() + "");
            if (flags == null) {
                return;
            }
        }
        cell.setText("");
    }
}
