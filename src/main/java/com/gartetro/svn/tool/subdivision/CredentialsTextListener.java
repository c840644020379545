/*
 * Keeps the credentials dialog's OK button enabled only while the username or password field holds
 * text other than whitespace.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class CredentialsTextListener
implements ModifyListener {

    final CredentialsDialog dialog;

    CredentialsTextListener(CredentialsDialog dialog) {
        this.dialog = dialog;
    }

    public void modifyText(ModifyEvent event) {
        // Because of trim(), a field of only spaces counts as empty, and either field alone is
        // enough to enable OK.
        CredentialsDialog.getOkButton(this.dialog).setEnabled((CredentialsDialog.getUsernameText(this.dialog).getText().trim().length() > 0) || (CredentialsDialog.getPasswordText(this.dialog).getText().trim().length() > 0));
    }
}
