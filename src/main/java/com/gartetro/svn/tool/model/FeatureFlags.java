package com.gartetro.svn.tool.model;

/**
 * Switches of optional features, read from system properties and the environment.
 */
public final class FeatureFlags {

	/** System property that enables every optional feature. */
	private static final String FEATURES_PROPERTY = "com.gartetro.svn.tool.features";

	private FeatureFlags() {
	}

	/**
	 * Reads a flag: the system property first, then the environment variable, then the default.
	 *
	 * @param property a system property name (may be empty)
	 * @param variable an environment variable name (may be empty)
	 * @param defaultValue the value when neither is set
	 */
	public static boolean resolve(String property, String variable, boolean defaultValue) {
		// A null or empty name skips that source; a set property wins even when it is not a
		// boolean.
		String value = property == null || property.isEmpty() ? null : System.getProperty(property);
		if (value == null && variable != null && !variable.isEmpty()) {
			value = System.getenv(variable);
		}
		// Any value but "true" (any case, after trimming) reads as false, not as the default.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * @return true when the optional features are enabled as a whole
	 */
	public static boolean isEnabled() {
		// Unset means false; resolve never consults this switch.
		return Boolean.getBoolean(FEATURES_PROPERTY);
	}
}
