/*
 * Lets the user choose a directory with a sheet-style dialog that starts at the directory page's
 * current location text, and stores the pick back into that location field.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

class ParentDirectoryBrowseListener extends
	SelectionAdapter {
/** reference to base page */
	final DirectoryPage page;


	ParentDirectoryBrowseListener (DirectoryPage page) {
	    super();this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		DirectoryDialog dlg = new DirectoryDialog(page.tLocation
				.getShell(), SWT.SHEET);
		dlg.setMessage(message);
		dlg.setFilterPath(page.tLocation.getText());
		// Cancelling makes open() return null, which leaves tLocation untouched; a selection
		// replaces its text, and SWT then fires the field's modify listeners.
		String newPath = dlg.open();
		if (newPath != null)
			page.tLocation.setText(newPath);
	}

	private static final String message;

	static {
		// the text is kept XOR-encoded in the class file
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 127 ^ key(i);
		}
		message = new String(chars).intern();
	}

	/**
	 * Indices wrap modulo seven, so index 7 reuses the key of index 0.
	 */
	private static int key(int index) {
		switch (index % 7) {
		case 0: return 40;
		case 1: return 104;
		case 2: return 30;
		case 3: return 55;
		case 4: return 8;
		case 5: return 82;
		default: return 75;
		}
	}
}
