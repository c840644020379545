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
	Text tInput;

	/** The project location. */
	Text tOutput;

	/** The default parent folder of new projects. */
	String fPrefix = System.getProperty("user.home");

	/**
	 * The page is named "", the name that {@link SourceSelectionPage#getNextPage()} gets (its real
	 * name is hidden) for the sources that skip the URL page; the source page, named "" too and
	 * added before this one, is the page that lookup finds.
	 */
	protected DirectoryPage() {
		super("");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(3, false));

		new Label(content, SWT.NONE);
		tInput = new Text(content, SWT.BORDER);
		tInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(content, SWT.NONE);
		tOutput = new Text(content, SWT.BORDER);
		tOutput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		tOutput.addModifyListener(new DirtyFlagModifyListener(this));
		Button browseButton = new Button(content, SWT.NONE);
		browseButton.addSelectionListener(new ParentDirectoryBrowseListener(this));
		tInput.addModifyListener(new PrefixedTextListener(this));
	}

	/**
	 * The page is complete when both the name and the location are given.
	 */
	void refreshState() {
		setPageComplete(tInput.getText().trim().length() > 0 && tOutput.getText().trim().length() > 0);
	}
}
