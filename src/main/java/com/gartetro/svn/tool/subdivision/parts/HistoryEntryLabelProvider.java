/*
 * Renders HistoryEntry rows across five viewer columns: path, author, date, message and revision
 * in columns 0 to 4. Each of columns 0 to 3 sets its text and then either returns when
 * CallGuard.getFlags() gave null or breaks out of the switch, which ends the method the same way.
 * Column indexes above 4 and elements of other types leave the cell unchanged.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.HistoryEntry;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

class HistoryEntryLabelProvider extends CellLabelProvider {

    final ViewHistoryPartNew owner;

    HistoryEntryLabelProvider(ViewHistoryPartNew owner) {
        this.owner = owner;
    }

    @Override
    public void update(ViewerCell cell) {
        int[] flags = CallGuard.getFlags();
        Object element = cell.getElement();
        if (element instanceof HistoryEntry) {
            HistoryEntry entry = (HistoryEntry) element;
            switch (cell.getColumnIndex()) {
                case 0:
                    cell.setText(entry.getPath());
                    if (flags == null) {
                        return;
                    }
                    break;
                case 1:
                    cell.setText(entry.getAuthor());
                    if (flags == null) {
                        return;
                    }
                    break;
                case 2:
                    // The date is shown through string concatenation, so the date value's own
                    // string form decides the format.
                    cell.setText(entry.getDate() + "");
                    if (flags == null) {
                        return;
                    }
                    break;
                case 3:
                    cell.setText(entry.getMessage());
                    if (flags == null) {
                        return;
                    }
                    break;
                case 4:
                    // a non-null flag array clears the text set above
                    if (entry.getRevision() >= 0) {
                        cell.setText(entry.getRevision() + "");
                        if (flags == null) {
                            return;
                        }
                    }
                    // A negative revision, e.g. -1, skips the branch above and comes straight
                    // here, so column 4 never shows a negative number.
                    cell.setText(null);
                    break;
            }
        }
    }
}
