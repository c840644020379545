/*
 * Answers Subversion client adapter callbacks for credentials, free-text questions, yes/no choices
 * and SSL server trust by showing SWT/JFace dialogs. Each ask method stores its inputs in instance
 * fields, hands a runnable to Display.syncExec, and returns the output field that the runnable
 * filled in. Because syncExec blocks until the runnable has finished on the UI thread, the read
 * after it sees the dialog's result. The runnables reach the private fields through the
 * package-level static accessors. The SSH, client-certificate, promptUser and promptSSL callbacks
 * return fixed values and show no dialog.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.widgets.Display;
import org.tigris.subversion.svnclientadapter.ISVNPromptUserPassword;

public class SvnPasswordPrompt
implements ISVNPromptUserPassword {

    /**
     * The dialog runnables write username and password back here, and the client reads them
     * through getUsername and getPassword; the question dialog also sets password.
     */
    private String username;
    private String password;
    private boolean saveAllowed;
    private String message;
    private boolean showSaveOption;
    private boolean promptResult;
    /**
     * Holds one of the ISVNPromptUserPassword trust codes (Reject, AcceptTemporary or
     * AcceptPermanently) as last set by SslTrustPromptRunnable.
     */
    private int sslTrustResult;
    private String certificateInfo;
    private boolean allowPermanently;
    private boolean yesNoResult;
    private String question;
    private boolean yesIsDefault;
    private String answer;
    private boolean echo;
    /**
     * askQuestion checks for this substring; the static initializer sets it once.
     */
    private static final String promptMarker;

    public boolean askYesNo(String realm, String question, boolean yesIsDefault) {
        this.question = question;
        this.yesIsDefault = yesIsDefault;
        // syncExec blocks until YesNoPromptRunnable has run, so yesNoResult is already set when it
        // is returned.
        SvnPasswordPrompt.currentDisplay().syncExec(new YesNoPromptRunnable(this));
        return this.yesNoResult;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public int askTrustSSLServer(String info, boolean allowPermanently) {
        this.certificateInfo = info;
        this.allowPermanently = allowPermanently;
        SvnPasswordPrompt.currentDisplay().syncExec(new SslTrustPromptRunnable(this));
        return this.sslTrustResult;
    }

    public boolean prompt(String message, String username, boolean maySave) {
        // Reset first so that a cancelled dialog, which writes nothing, yields false instead of an
        // earlier call's result.
        this.promptResult = false;
        this.username = username;
        this.message = message;
        this.showSaveOption = maySave;
        SvnPasswordPrompt.currentDisplay().syncExec(new CredentialsPromptRunnable(this));
        return this.promptResult;
    }

    public boolean promptUser(String realm, String username, boolean maySave) {
        return false;
    }

    public String askQuestion(String message, String question, boolean echo, boolean maySave) {
        // Reset so that a cancelled question dialog makes this method return null.
        this.answer = null;
        this.message = message;
        this.showSaveOption = maySave;
        this.echo = echo;
        this.question = question;
        // The question must not be null, since indexOf is called on it. The save option is hidden
        // only when the marker occurs after the first character, so a match at index 0 or no match
        // leaves maySave as given.
        if (this.question.indexOf(promptMarker) > 0) {
            this.showSaveOption = false;
        }
        SvnPasswordPrompt.currentDisplay().syncExec(new QuestionPromptRunnable(this));
        return this.answer;
    }

    public boolean userAllowedSave() {
        return this.saveAllowed;
    }

    /**
     * The -1 here and the null or false returns below mean this class supplies no SSH or
     * client-certificate data.
     */
    public int getSSHPort() {
        return -1;
    }

    public String getSSHPrivateKeyPassphrase() {
        return null;
    }

    public String getSSHPrivateKeyPath() {
        return null;
    }

    public boolean promptSSH(String realm, String username, int sshPort, boolean maySave) {
        return false;
    }

    public String getSSLClientCertPassword() {
        return null;
    }

    public String getSSLClientCertPath() {
        return null;
    }

    public boolean canPromptSsh() {
        return false;
    }

    public boolean promptSSL(String realm, boolean maySave) {
        return false;
    }

    /**
     * Uses the calling thread's display when that thread is a UI thread and otherwise falls back
     * to the default display, so the ask methods can be called from a background thread.
     */
    public static Display currentDisplay() {
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * These static accessors take the prompt as an argument so that the runnables in this package
     * can read and write its private fields.
     */
    static boolean isYesDefault(SvnPasswordPrompt prompt) {
        return prompt.yesIsDefault;
    }

    static String getQuestion(SvnPasswordPrompt prompt) {
        return prompt.question;
    }

    static void setYesNoResult(SvnPasswordPrompt prompt, boolean result) {
        prompt.yesNoResult = result;
    }

    static String getCertificateInfo(SvnPasswordPrompt prompt) {
        return prompt.certificateInfo;
    }

    static boolean isAllowPermanently(SvnPasswordPrompt prompt) {
        return prompt.allowPermanently;
    }

    static void setSslTrustResult(SvnPasswordPrompt prompt, int result) {
        prompt.sslTrustResult = result;
    }

    static String getMessage(SvnPasswordPrompt prompt) {
        return prompt.message;
    }

    static String getUsername(SvnPasswordPrompt prompt) {
        return prompt.username;
    }

    static boolean getShowSaveOption(SvnPasswordPrompt prompt) {
        return prompt.showSaveOption;
    }

    static void setUsername(SvnPasswordPrompt prompt, String username) {
        prompt.username = username;
    }

    static void setPassword(SvnPasswordPrompt prompt, String password) {
        prompt.password = password;
    }

    static void setSaveAllowed(SvnPasswordPrompt prompt, boolean allowed) {
        prompt.saveAllowed = allowed;
    }

    static void setPromptResult(SvnPasswordPrompt prompt, boolean result) {
        prompt.promptResult = result;
    }

    static boolean isEcho(SvnPasswordPrompt prompt) {
        return prompt.echo;
    }

    static void setAnswer(SvnPasswordPrompt prompt, String answer) {
        prompt.answer = answer;
    }

    static {
        // Decodes the obfuscated string constant in place
        char[] chars = "".toCharArray();
        // Each character is XORed with a value chosen by its position modulo 7. The decode flag
        // alternates so that each index is transformed once before the bounds check, and the loop
        // ends when index reaches the length.
        int length = chars.length;
        int index = 0;
        boolean decode = length == 1;
        while (true) {
            if (decode) {
                int key;
                switch (index % 7) {
                    case 0: {
                        key = 87;
                        break;
                    }
                    case 1: {
                        key = 78;
                        break;
                    }
                    case 2: {
                        key = 62;
                        break;
                    }
                    case 3: {
                        key = 101;
                        break;
                    }
                    case 4: {
                        key = 70;
                        break;
                    }
                    case 5: {
                        key = 58;
                        break;
                    }
                    default: {
                        key = 90;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ (58 ^ key));
                index++;
                decode = false;
                continue;
            }
            if (length <= index) {
                break;
            }
            decode = true;
        }
        // The transformed characters are interned and stored in promptMarker for askQuestion.
        promptMarker = new String(chars).intern();
    }
}
