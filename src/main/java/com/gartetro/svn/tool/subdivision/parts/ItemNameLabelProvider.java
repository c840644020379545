/*
 * Labels a cell with an Item's name, or with the string itself for a String element. When
 * CallGuard.getFlags() is not null, or the element is neither type, the cell ends up with empty
 * text.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

class ItemNameLabelProvider extends CellLabelProvider {

    final DetailsOwner owner;

    ItemNameLabelProvider(DetailsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        // a null flag array ends the update after the first match
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof Item) {
            cell.setText(((Item) element).getName());
            if (flags == null) {
                return;
            }
        }
        if (element instanceof String) {
            cell.setText((String) element);
            if (flags == null) {
                return;
            }
        }
        // Fallback for other elements, e.g. a null or Integer element, which get empty text.
        cell.setText("");
    }
}
