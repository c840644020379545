/*
 * Shows a Yes/No question dialog on the UI thread for SvnPasswordPrompt.askYesNo and records
 * whether Yes was chosen. The dialog title is a constant built once in the static initializer. The
 * question text and default button come from the owner's fields, which askYesNo sets just before
 * syncExec.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

class YesNoPromptRunnable
implements Runnable {

    final SvnPasswordPrompt owner;
    private static final String title;

    YesNoPromptRunnable(SvnPasswordPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // In the label array below, index 0 is Yes and index 1 is No, so defaultButton picks Yes
        // when yesIsDefault is true and No otherwise.
        int defaultButton = 0;
        if (!SvnPasswordPrompt.isYesDefault(this.owner)) {
            defaultButton = 1;
        }
        MessageDialog dialog = new MessageDialog(Display.getCurrent().getActiveShell(), title, null, SvnPasswordPrompt.getQuestion(this.owner), MessageDialog.QUESTION, new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, defaultButton);
        // Only index 0 counts as Yes; No, or any other return code from open(), records false.
        SvnPasswordPrompt.setYesNoResult(this.owner, dialog.open() == 0);
    }

    static {
        // Decodes the obfuscated string constant in place
        char[] chars = "".toCharArray();
        // The same position-dependent XOR loop as in SvnPasswordPrompt runs here with its own
        // per-position values, and the interned result becomes the dialog title.
        int length = chars.length;
        int index = 0;
        boolean decode = length == 1;
        while (true) {
            if (decode) {
                int key;
                switch (index % 7) {
                    case 0: {
                        key = 103;
                        break;
                    }
                    case 1: {
                        key = 90;
                        break;
                    }
                    case 2: {
                        key = 121;
                        break;
                    }
                    case 3: {
                        key = 60;
                        break;
                    }
                    case 4: {
                        key = 71;
                        break;
                    }
                    case 5: {
                        key = 107;
                        break;
                    }
                    default: {
                        key = 1;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ (100 ^ key));
                index++;
                decode = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decode = true;
        }
        title = new String(chars).intern();
    }

}
