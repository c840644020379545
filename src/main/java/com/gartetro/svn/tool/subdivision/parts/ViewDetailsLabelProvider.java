/*
 * Fills a two-column details row for an Item: column 0 gets the name and column 1 the value as
 * text. Cells in other columns or holding other elements are not touched.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

class ViewDetailsLabelProvider extends CellLabelProvider {

    final ViewDetailsPartNew owner;

    ViewDetailsLabelProvider(ViewDetailsPartNew owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof Item) {
            Item item = (Item) element;
            switch (cell.getColumnIndex()) {
                case 0:
                    cell.setText(item.getName());
                    if (flags == null) {
                        return;
                    }
                    break;
                case 1:
                    // The value is turned into text by concatenation, e.g. 42 shows as "42"; no
                    // flag check follows here, so the break ends the method.
                    cell.setText(item.getValue() + "");
                    break;
            }
        }
    }
}
