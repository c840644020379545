/*
 * On each text edit, raises the output options page's isUpdating flag and then refreshes its
 * controls, so the refresh happens with the flag already set.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class UpdateStateModifyListener implements ModifyListener {
        final OutputOptionsPage page;

        UpdateStateModifyListener(OutputOptionsPage page) {this.page = page;}

        public void modifyText(ModifyEvent e) {
        page.isUpdating = true;
        page.refreshControls();
  }
}
