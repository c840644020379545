/*
 * Reacts to a button selection by first disabling every input on the source page and then
 * re-enabling only the dump-file fields, so just that group stays editable.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyAndSaveListener
extends SelectionAdapter {
	final SourceSelectionPage page;
    ApplyAndSaveListener(SourceSelectionPage page)  {
    	super();
    	this.page = page;
    }

    public void widgetSelected(SelectionEvent e) {
        /**Disable all fields**/
        page.callDisableAllFields();
        /**Enable all related to dump files**/
        page.callEnableDumpFields();
        }
}
