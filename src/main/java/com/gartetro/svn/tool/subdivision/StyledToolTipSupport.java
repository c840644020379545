/*
 * Builds column viewer tooltips as a wrapping StyledText label, filled with the image, text,
 * colors and font that the superclass reports for the hovered cell's event. The static enable
 * methods create an instance with the NO_RECREATE style and automatic activation; the superclass
 * constructor attaches it to the viewer, so the instance is not stored. The default width hint is
 * 350, and texts over 100 characters wrap at it. After the label is built, the
 * SubdivisionController instances are replaced with a new three-slot array if Initializer reported
 * not initialized.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

    public class StyledToolTipSupport extends ColumnViewerToolTipSupport {

        /**
         * A text of exactly 100 characters gets no width hint and keeps its natural width.
         */
        private static final int WIDTH_THRESHOLD = 100;
        private int widthHint;

        protected StyledToolTipSupport(ColumnViewer viewer, int style, boolean manualActivation, int widthHint) {
            super(viewer, style, manualActivation);
            this.widthHint = widthHint;
        }

        protected Composite createViewerToolTipContentArea(Event event, ViewerCell cell, Composite parent) {
        	// Read before any content is built, so the check at the end uses the state seen on
        	// entry.
        	boolean isInit = Initializer.isInitialized();
            parent.setLayout(new GridLayout(1, false));

            Image image = getImage(event);

            Image backgroundImage = getBackgroundImage(event);
            String text = getText(event);
            Color foregroundColor = getForegroundColor(event);
            Color backgroundColor = getBackgroundColor(event);
            Font font = getFont(event);

            StyledText label = new StyledText(parent, SWT.WRAP);
            // With the default hint of 350, a 120-character text is held to 350 pixels wide, while
            // an 80-character text is not limited.
            GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            // long texts are wrapped at the configured width
            if (text != null && text.length() > WIDTH_THRESHOLD)
                data.widthHint = widthHint;
            label.setLayoutData(data);
            if (text != null) {
                label.setText(text);
            }
            // Justifies every line of the text just set; the count is at least 1, even for empty
            // text.
            label.setLineJustify(0, label.getLineCount(), true);
            if (foregroundColor != null) {
                label.setForeground(foregroundColor);
            }
            if (backgroundColor != null) {
                // The parent gets the color as well, so the area around the label matches it.
                parent.setBackground(backgroundColor);
                label.setBackground(backgroundColor);
            }

            if (backgroundImage != null) {
            	label.setBackgroundImage(backgroundImage);
            }

            if (font != null) {
                label.setFont(font);
            }

            // Shrinks the tooltip shell content to the label's preferred size after all styling is
            // applied.
            parent.pack();

            // Runs on every tooltip shown while the flag read on entry was false.
            if (!isInit){ 
            	SubdivisionController.setInstances(new SubdivisionController[3]);
            }

            return label;
        }

        public static void enable(ColumnViewer viewer) {
            new StyledToolTipSupport(viewer, ToolTip.NO_RECREATE, false, 350);
        }
        
        public static void enable(ColumnViewer viewer, int tooltipWidthHint) {
            new StyledToolTipSupport(viewer, ToolTip.NO_RECREATE, false, tooltipWidthHint);
        }
    }
