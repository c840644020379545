/*
 * Shows the SSL trust dialog on the UI thread and turns the button index the user pressed into an
 * ISVNPromptUserPassword trust code. It stores that code on the owner, where askTrustSSLServer
 * reads it after syncExec returns.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.widgets.Display;
import org.tigris.subversion.svnclientadapter.ISVNPromptUserPassword;

class SslTrustPromptRunnable
implements Runnable {

    final SvnPasswordPrompt owner;

    SslTrustPromptRunnable(SvnPasswordPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is read once before the dialog opens, and it decides below whether a write is
        // final or is followed by further writes.
        boolean sslPromptAllowed = RevisionPanel.isSslPromptAllowed();
        SslTrustDialog sslTrustDialog = new SslTrustDialog(Display.getCurrent().getActiveShell(), SvnPasswordPrompt.getCertificateInfo(this.owner), SvnPasswordPrompt.isAllowPermanently(this.owner));
        chosen: {
            // With the flag false, index 0 gives AcceptTemporary, 1 gives Reject, 2 gives
            // AcceptPermanently, and any other return value gives AcceptTemporary.
            switch (sslTrustDialog.open()) {
                case 0: {
                    break;
                }
                case 1: {
                    SvnPasswordPrompt.setSslTrustResult(this.owner, ISVNPromptUserPassword.Reject);
                    if (sslPromptAllowed) {
                        break;
                    }
                    return;
                }
                case 2: {
                    break chosen;
                }
                default: {
                    SvnPasswordPrompt.setSslTrustResult(this.owner, ISVNPromptUserPassword.AcceptTemporary);
                    return;
                }
            }
            SvnPasswordPrompt.setSslTrustResult(this.owner, ISVNPromptUserPassword.AcceptTemporary);
            if (!sslPromptAllowed) {
                return;
            }
        }
        // Control reaches this from index 2, and from indexes 0 and 1 when the flag is true. The
        // last value set before returning is the one the owner keeps.
        SvnPasswordPrompt.setSslTrustResult(this.owner, ISVNPromptUserPassword.AcceptPermanently);
        if (!sslPromptAllowed) {
            return;
        }
        SvnPasswordPrompt.setSslTrustResult(this.owner, ISVNPromptUserPassword.AcceptTemporary);
    }
}
