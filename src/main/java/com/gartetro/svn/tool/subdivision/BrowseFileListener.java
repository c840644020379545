/*
 * Lets the user pick a file through a sheet-style file dialog and copies the chosen path into the
 * page's dump input field.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class BrowseFileListener extends SelectionAdapter {
	/** reference to base page */
	final SourceSelectionPage page;

	BrowseFileListener(SourceSelectionPage page) {super();this.page = page;}

	@Override
	public void widgetSelected(SelectionEvent e) {
	                 FileDialog dlg = new FileDialog(
	                	 page.dumpInputText.getShell(), SWT.SHEET);
					String newPath = dlg.open();
					// open() returns null when the dialog is cancelled, so the field keeps its
					// previous text.
					if (newPath != null)
						page.dumpInputText.setText(newPath);
				}
}
