/*
 * Asks the progress page to recompute its state every time the watched text is modified, without
 * changing any flag first.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class RefreshModifyListener implements ModifyListener {
      final ProgressPage page;

      RefreshModifyListener(ProgressPage page) {this.page = page;}


	public void modifyText(ModifyEvent modifyEvent) {
		page.refreshState();
    }
}
