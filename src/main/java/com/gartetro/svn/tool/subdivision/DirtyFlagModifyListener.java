/*
 * On each text change, marks the directory page as updating and then recomputes its state; while
 * isUpdating is true, PrefixedTextListener leaves the location field alone.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class DirtyFlagModifyListener implements ModifyListener {
	/** reference to base page */
	final DirectoryPage page;

	DirtyFlagModifyListener(DirectoryPage page) {this.page = page;}

	public void modifyText(ModifyEvent e) {
	page.isUpdating = true;
	page.refreshState();
  }
}
