/*
 * Resets the source page's error message to null on every text modification, removing any earlier
 * error text.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ClearErrorOnEditListener
	implements ModifyListener
{
    final SourceSelectionPage page;

    ClearErrorOnEditListener(SourceSelectionPage page) { this.page = page; }

    public void modifyText(ModifyEvent e) {
        page.setErrorMessage(null);
    }
}
