/*
 * Attached as a modify listener, it sets the source page's error message to null on each edit, so
 * the old error text is removed from the page.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ClearErrorOnModifyListener implements ModifyListener {
	   final SourceSelectionPage page;

	  ClearErrorOnModifyListener (SourceSelectionPage page) {this.page = page;}

	  public void modifyText(ModifyEvent modifyevent) {
	      /**clear old errors if any**/
	      page.setErrorMessage(null);
	    }
	}
