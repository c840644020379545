/*
 * Lays out a path field, a browse button and a copy button in one row of three columns. The
 * listeners receive the panel and reach its field and clipboard through the static accessors. The
 * panel owns its clipboard and frees it on dispose.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A file path field with a browse button and a button that copies the path to the clipboard.
 */
class RepoPathPanel extends Composite {

	private final Text pathText;

	private final Clipboard clipboard;

	RepoPathPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(3, false));
		pathText = new Text(this, SWT.BORDER);
		pathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button browseButton = new Button(this, SWT.NONE);
		browseButton.addSelectionListener(new BrowseFileFilterListener(this));
		Button copyButton = new Button(this, SWT.NONE);
		copyButton.addSelectionListener(new CopyTextSelectionListener(this));
		// The clipboard is an OS resource, not a child widget, so disposing the composite does not
		// free it.
		clipboard = new Clipboard(getDisplay());
	}

	@Override
	public void dispose() {
		// Freed before super.dispose, while the display is still in use.
		clipboard.dispose();
		super.dispose();
	}

	/**
	 * @return the path in the field
	 */
	String getContent() {
		return pathText.getText();
	}

	static Text getPathText(RepoPathPanel panel) {
		return panel.pathText;
	}

	/**
	 * Returns the panel itself, so a listener can call getContent on it.
	 */
	static RepoPathPanel getContentSource(RepoPathPanel panel) {
		return panel;
	}

	static Clipboard getClipboard(RepoPathPanel panel) {
		return panel.clipboard;
	}
}
