/*
 * Opens a sheet-style directory chooser that starts at the component text field's current value,
 * and writes the chosen directory back into that field. The prompt shown in the dialog is a
 * constant built once in the static initializer by XORing each character with a per-index mask.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

class OutputDirectoryBrowseListener extends
	SelectionAdapter {
/** reference to base page */
	final SourceSelectionPage page;


	OutputDirectoryBrowseListener (SourceSelectionPage page) {
	    super();this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
	                DirectoryDialog dlg = new DirectoryDialog(page.componentText
	                        .getShell(), SWT.SHEET);
	                dlg.setMessage(message);
	                dlg.setFilterPath(page.componentText.getText());
	                // A null return means the dialog was cancelled, and the field is left
	                // unchanged.
	                String newPath = dlg.open();
	                if (newPath != null)
	                	page.componentText.setText(newPath);
	            }

	private static final String message;

	static {
		// the text is kept XOR-encoded in the class file
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 57 ^ key(i);
		}
		message = new String(chars).intern();
	}

	/**
	 * The key repeats every seven characters, so index 9 uses the same value as index 2.
	 */
	private static int key(int index) {
		switch (index % 7) {
		case 0: return 54;
		case 1: return 48;
		case 2: return 15;
		case 3: return 64;
		case 4: return 49;
		case 5: return 77;
		default: return 45;
		}
	}
}
