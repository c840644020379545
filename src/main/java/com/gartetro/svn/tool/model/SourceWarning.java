package com.gartetro.svn.tool.model;

/**
 * A source or mode the program will not run; a fatal warning ends the program.
 */
public class SourceWarning extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean fatal;

	/**
	 * @param message the warning
	 * @param fatal whether the program must end
	 * @param logged whether the warning was logged already (not kept)
	 * @param shown whether the warning was shown already (not kept)
	 */
	public SourceWarning(String message, boolean fatal, boolean logged, boolean shown) {
		// Only the fatal flag is kept. The logged and shown flags are taken and dropped, so they
		// cannot be read back.
		super(message);
		this.fatal = fatal;
	}

	public boolean isFatal() {
		return fatal;
	}
}
