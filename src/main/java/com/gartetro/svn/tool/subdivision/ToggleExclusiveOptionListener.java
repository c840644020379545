/*
 * Records the exclusive check box in page.exclusive, adjusts the L option button to match, and
 * then refreshes the controls.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleExclusiveOptionListener extends
	SelectionAdapter {

/** reference to base page */
	final OutputOptionsPage page;

	ToggleExclusiveOptionListener(OutputOptionsPage page) {super();this.page = page;}

	public void widgetSelected(SelectionEvent e) {

		String state=OptionsHelper.getState();

		    page.exclusive = page.bQExclusiveOption.
		    		getSelection();
		    	// When exclusive is checked, the L button is disabled unless OptionsHelper has no
		    	// state, in which case it is re-enabled; unchecked always enables it.
		    	if(page.exclusive) {
		    		page.bLOption.setEnabled(false);
		    		if(state==null){
		    				page.bLOption.setEnabled(true);
		    	    }
		    	}else{
		    			page.bLOption.setEnabled(true);
		    	}
		    	    page.refreshControls();

	            }}
