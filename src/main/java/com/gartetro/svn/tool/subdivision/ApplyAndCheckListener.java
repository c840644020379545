package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyAndCheckListener
extends SelectionAdapter {
	final SourceSelectionPage page;
    ApplyAndCheckListener(SourceSelectionPage page) {
    	super();
    	this.page = page;
    }

    public void widgetSelected(SelectionEvent e) {
        /**Disable all fields**/
        page.callDisableAllFields();
        /**Enable all related to the SVN URL**/
        page.callEnableSvnUrlFields();
        }

}
