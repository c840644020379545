package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyAndRefreshListener extends
	SelectionAdapter {
/** reference to base page */
	final SourceSelectionPage page;


	ApplyAndRefreshListener(SourceSelectionPage  page) {
	    super();
	    this.page = page;
	}

public void widgetSelected(SelectionEvent e) {
        /**Disable all fields**/
        page.callDisableAllFields();
        /**Enable all related to repositories**/
        page.callEnableRepoFields();
        }

	}
