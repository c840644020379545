/*
 * Shows the question dialog on the UI thread and, when the user presses OK, stores its password
 * and answer in the owning SvnPasswordPrompt.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

class QuestionPromptRunnable
implements Runnable {

    final SvnPasswordPrompt owner;

    QuestionPromptRunnable(SvnPasswordPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This runs inside syncExec on the UI thread, so Display.getCurrent() returns that
        // thread's display here.
        DialogPathPanel questionDialog = new DialogPathPanel(Display.getCurrent().getActiveShell(), SvnPasswordPrompt.getMessage(this.owner), SvnPasswordPrompt.getQuestion(this.owner), SvnPasswordPrompt.isEcho(this.owner), SvnPasswordPrompt.getShowSaveOption(this.owner));
        // On cancel the answer stays null as askQuestion reset it, and the caller receives that
        // null.
        if (questionDialog.open() == Window.OK) {
            SvnPasswordPrompt.setPassword(this.owner, questionDialog.getPassword());
            SvnPasswordPrompt.setAnswer(this.owner, questionDialog.getAnswer());
        }
    }
}
