package com.gartetro.svn.tool.model;

/**
 * The Subversion version a new target repository stays compatible with
 * (the value of <code>svnadmin create --compatible-version</code>).
 */
public enum TargetSvnVersion {
	/**
	 * Constants run from oldest to newest, so ordinal order matches version order.
	 */
	SVN_1_6("1.6"),
	SVN_1_7("1.7"),
	SVN_1_8("1.8"),
	SVN_1_9("1.9"),
	SVN_1_10("1.10"),
	SVN_1_11("1.11"),
	SVN_1_12("1.12"),
	SVN_1_13("1.13"),
	SVN_1_14("1.14");

	private final String label;

	TargetSvnVersion(String label) {
		this.label = label;
	}

	/**
	 * @return the version number, as <code>svnadmin create --compatible-version</code> takes it
	 */
	public String getLabel() {
		// Passed as is, for example "1.10" for SVN_1_10.
		return label;
	}

	/**
	 * @return the name shown in the version list: the version number
	 */
	public String getDisplayName() {
		return label;
	}
}
