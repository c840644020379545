package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.swt.graphics.TextStyle;

/**
 * Styler that applies registry colors and, when requested, an underline to a styled string range.
 */
public class UnderlineColorStyler extends Styler {
    private final String foregroundKey, backgroundKey;
    private boolean underline;

    /**
     * Creates a styler for the given color registry keys.
     *
     * @param foregroundKey
     *            color key in
     *            {@link JFaceResources#getColorRegistry()}, or
     *            <code>null</code> to not style the foreground.
     * @param backgroundKey
     *            color key in
     *            {@link JFaceResources#getColorRegistry()}, or
     *            <code>null</code> to not style the background.
     */
    public UnderlineColorStyler(String foregroundKey, String backgroundKey,  boolean underline) {
        this.foregroundKey = foregroundKey;
        this.backgroundKey = backgroundKey;
        this.underline = underline;
    }

    @Override
    public void applyStyles(TextStyle textStyle) {
        // Colors are looked up on every call rather than cached, so changes to the registry show
        // up on the next repaint.
        ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
        if (foregroundKey != null)
            textStyle.foreground = colorRegistry.get(foregroundKey);
        if (backgroundKey != null)
            textStyle.background = colorRegistry.get(backgroundKey);
        // Only ever sets underline to true; a false flag leaves any underline already on the style
        // untouched.
        if (this.underline)
            textStyle.underline = true;
    }
}
