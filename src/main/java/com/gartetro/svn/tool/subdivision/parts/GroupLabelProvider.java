/*
 * Fills a column viewer's cells for Group rows: column 0 gets the group name and column 1 its
 * count as text, while any other column or element type leaves the cell as it was.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Group;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

class GroupLabelProvider extends CellLabelProvider {

    final EventDispatcher owner;

    GroupLabelProvider(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof Group) {
            Group group = (Group) element;
            switch (cell.getColumnIndex()) {
                case 0:
                    cell.setText(group.getName());
                    if (flags == null) {
                        return;
                    }
                    break;
                case 1:
                    // The count becomes text by string concatenation, e.g. 7 shows as "7".
                    cell.setText(group.getCount() + "");
                    break;
            }
        }
    }
}
