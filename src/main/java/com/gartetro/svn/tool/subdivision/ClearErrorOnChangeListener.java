/*
 * Clears the page's error message whenever the watched text changes, so a stale error disappears
 * as soon as the user edits.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ClearErrorOnChangeListener implements ModifyListener {
	 final SourceSelectionPage page;

     ClearErrorOnChangeListener (SourceSelectionPage page) {this.page = page;}

	public void modifyText(ModifyEvent modifyevent) {
	      /**clear old errors if any**/
	      page.setErrorMessage(null);
	    }
	}
