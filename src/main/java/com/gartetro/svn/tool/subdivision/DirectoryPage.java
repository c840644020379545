package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Page of the New Project wizard for the project's name and location folder. Until the user
 * edits the location, it follows the name under the default parent folder.
 */
class DirectoryPage extends WizardPage {

	/** Set when the user edited the location; the location then no longer follows the name. */
	boolean isUpdating;

	/** The project name. */
	Text tName;

	/** The project location. */
	Text tLocation;

	/** The default parent folder of new projects. */
	String fPrefix = System.getProperty("user.home");

	/**
	 * The page is named "", the name that {@link SourceSelectionPage#getNextPage()} gets (its real
	 * name is hidden) for the sources that skip the URL page; the source page, named "" too and
	 * added before this one, is the page that lookup finds.
	 */
	protected DirectoryPage() {
		super("");
		// The page stays incomplete until both fields hold text.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(3, false));

		new Label(content, SWT.NONE);
		tName = new Text(content, SWT.BORDER);
		tName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(content, SWT.NONE);
		tLocation = new Text(content, SWT.BORDER);
		tLocation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		tLocation.addModifyListener(new DirtyFlagModifyListener(this));
		Button browseButton = new Button(content, SWT.NONE);
		browseButton.addSelectionListener(new ParentDirectoryBrowseListener(this));
		// Added last, after tLocation and its listener exist.
		tName.addModifyListener(new PrefixedTextListener(this));
	}

	/**
	 * The page is complete when both the name and the location are given.
	 */
	void refreshState() {
		// Input of only whitespace counts as empty.
		setPageComplete(tName.getText().trim().length() > 0 && tLocation.getText().trim().length() > 0);
	}
}
