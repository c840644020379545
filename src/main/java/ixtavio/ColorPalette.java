package ixtavio;

import org.eclipse.swt.graphics.Color;

/**
 * Colours of the current display by system colour id; see {@link SwtResources#getColor(int)}.
 */
public final class ColorPalette {

	private ColorPalette() {
	}

	/**
	 * Returns the system colour of the given id (one of the SWT.COLOR_* constants).
	 */
	public static Color getColor(int systemColorId) {
		// Same as SwtResources.getColor, so it must be called in the UI thread.
		return SwtResources.getColor(systemColorId);
	}
}
