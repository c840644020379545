/*
 * Picks a directory for the output options page: a sheet-style dialog opens at the current output
 * path, and a confirmed choice replaces the text of tOutputPath.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

class SourceDirectoryBrowseListener extends SelectionAdapter {
	/** reference to base page */
	final OutputOptionsPage page;

	SourceDirectoryBrowseListener(OutputOptionsPage page) {super();this.page = page;}

	@Override
	public void widgetSelected(SelectionEvent e) {
		DirectoryDialog dlg = new DirectoryDialog(page.tOutputPath
				.getShell(), SWT.SHEET);
		dlg.setMessage(message);
		dlg.setFilterPath(page.tOutputPath.getText());
		// A null return from open() signals cancellation, so the output path keeps its old value.
		String newPath = dlg.open();
		if (newPath != null)
			page.tOutputPath.setText(newPath);
	}
	   private static final String message;

	static {
		// the text is kept XOR-encoded in the class file
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 32 ^ key(i);
		}
		message = new String(chars).intern();
	}

	/**
	 * The seven keys repeat in order; for example, index 12 uses case 5 because 12 % 7 is 5.
	 */
	private static int key(int index) {
		switch (index % 7) {
		case 0: return 5;
		case 1: return 20;
		case 2: return 8;
		case 3: return 87;
		case 4: return 35;
		case 5: return 21;
		default: return 55;
		}
	}
}
