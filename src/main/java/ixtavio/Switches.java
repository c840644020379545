package ixtavio;

/**
 * Switches of the demos and image helpers of this package. None is set in this program: {@link #get()}
 * always answers null, so every caller takes its normal path.
 */
final class Switches {

	private Switches() {
	}

	/**
	 * Returns the switches in force: none (null).
	 */
	static String[] get() {
		// Null rather than an empty array; set never changes this answer.
		return null;
	}

	/**
	 * Sets no switch: {@link #get()} keeps answering null.
	 */
	static void set(String[] switches) {
	}
}
