package ixtavio;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Colours and fonts of the current display. Colours are the display's system colours; fonts are
 * created once per name, height and style and disposed with the display. Call it in the UI thread.
 */
public final class SwtResources {

	/**
	 * Not synchronized, unlike Images: every access must come from the UI thread.
	 */
	private static final Map<String, Font> fonts = new HashMap<>();

	private SwtResources() {
	}

	/**
	 * Returns the system colour of the given id (one of the SWT.COLOR_* constants).
	 */
	public static Color getColor(int systemColorId) {
		// Display.getCurrent() is null outside the UI thread, so a call from elsewhere throws
		// NullPointerException.
		return Display.getCurrent().getSystemColor(systemColorId);
	}

	/**
	 * Returns the font of the given name, height (in points) and style (SWT.NORMAL, SWT.BOLD,
	 * SWT.ITALIC).
	 */
	public static Font getFont(String name, int height, int style) {
		// For example, ("Arial", 10, SWT.BOLD) gives the key "Arial|10|1".
		String key = name + '|' + height + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			Display display = Display.getCurrent();
			// The dispose task is registered with the first font only. dispose empties the map, so
			// the next font registers it again.
			if (fonts.isEmpty())
				display.disposeExec(new FontsDisposeTask());
			font = new Font(display, name, height, style);
			fonts.put(key, font);
		}
		return font;
	}

	/**
	 * Fonts handed out earlier are disposed too; callers must not use them afterwards.
	 */
	static void dispose() {
		for (Font font : fonts.values())
			font.dispose();
		fonts.clear();
	}
}
