/*
 * Selection handler that opens a sheet-style file dialog. The dialog starts in the folder typed in
 * the owner's path field, or in the locator's output location when that field is blank. A chosen
 * path is written back to the field and the output is reloaded.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class BrowseFileListener extends SelectionAdapter {

	final OutputPart owner;

	BrowseFileListener(final OutputPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {

		final FileDialog dialog = new FileDialog(owner.getShell(), SWT.SHEET);
		dialog.setText(dialogTitle);
		// Text made only of whitespace counts as blank, and a non-blank value is passed on
		// trimmed.
		if (owner.getPathText().getText().trim().isEmpty())
			dialog.setFilterPath(owner.getLocator().getOutputLocation());
		else
			dialog.setFilterPath(owner.getPathText().getText().trim());
		
		final String path = dialog.open();
		// FileDialog.open returns null when the dialog is cancelled, which leaves both the field
		// and the output unchanged.
		if (path != null) {
			owner.getPathText().setText(path);
			owner.reloadOutput();
		}
	}

	/**
	 * This is set only by the static initializer below, which runs before any widgetSelected call
	 * can read it.
	 */
	private static final String dialogTitle;

	// the title is stored encoded and decoded once when the class is loaded
	static {
		final char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			final int mask;
			switch (i % 7) {
			case 0:
				mask = 115;
				break;
			case 1:
				mask = 1;
				break;
			case 2:
				mask = 92;
				break;
			case 3:
				mask = 97;
				break;
			case 4:
				mask = 112;
				break;
			case 5:
				mask = 47;
				break;
			default:
				mask = 21;
				break;
			}
			// Each char is XORed with 37 combined with the mask chosen by i % 7, so position 7
			// reuses the mask of position 0.
			chars[i] = (char) (chars[i] ^ (37 ^ mask));
			i++;
		}
		dialogTitle = new String(chars).intern();
	}

}
