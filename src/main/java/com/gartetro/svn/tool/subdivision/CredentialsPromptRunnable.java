/*
 * Shows the credentials dialog on the UI thread for a SvnPasswordPrompt. Only when the user
 * presses OK does it copy the entered username, password and save choice back into the prompt and
 * mark the prompt as answered.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.window.Window;

class CredentialsPromptRunnable
implements Runnable {

    final SvnPasswordPrompt owner;

    CredentialsPromptRunnable(SvnPasswordPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CredentialsDialog credentialsDialog = new CredentialsDialog(SvnPasswordPrompt.currentDisplay().getActiveShell(), SvnPasswordPrompt.getMessage(this.owner), SvnPasswordPrompt.getUsername(this.owner), SvnPasswordPrompt.getShowSaveOption(this.owner));
        // On cancel nothing is written, so the owner keeps the promptResult of false that prompt()
        // set before calling syncExec.
        if (credentialsDialog.open() == Window.OK) {
            SvnPasswordPrompt.setUsername(this.owner, credentialsDialog.getUsername());
            SvnPasswordPrompt.setPassword(this.owner, credentialsDialog.getPassword());
            SvnPasswordPrompt.setSaveAllowed(this.owner, credentialsDialog.isSaveAllowed());
            SvnPasswordPrompt.setPromptResult(this.owner, true);
        }
    }
}
