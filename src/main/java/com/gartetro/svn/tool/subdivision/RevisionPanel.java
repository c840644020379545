package com.gartetro.svn.tool.subdivision;

/**
 * Settings of the SVN prompts.
 */
final class RevisionPanel {

	/**
	 * Not instantiated; the class only holds the static setting.
	 */
	private RevisionPanel() {
	}

	/**
	 * Tells whether an answer to the SSL-trust dialog may go on to the results of the next answers. It
	 * may not: each answer (accept once, reject, accept always) sets its own result only.
	 */
	static boolean isSslPromptAllowed() {
		return false;
	}
}
