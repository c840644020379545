package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Page of the New Project wizard shown only for an SVN URL source: the URL to load and whether it
 * is loaded directly from the server.
 */
class ProgressPage extends WizardPage {

	private final SourceSelectionPage sourcePage;

	private Text tUrl;

	private Button bDirect;

	protected ProgressPage(SourceSelectionPage sourcePage) {
		super("ProgressPage");
		this.sourcePage = sourcePage;
	}

	@Override
	public void createControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(1, false));
		tUrl = new Text(content, SWT.BORDER);
		tUrl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		tUrl.addModifyListener(new RefreshModifyListener(this));
		// Direct loading is off unless checked.
		bDirect = new Button(content, SWT.CHECK);
	}

	@Override
	public void setVisible(boolean visible) {
		// The URL is refilled from the source page each time the page shows. Edits made here are
		// lost when the user goes back and returns.
		if (visible) {
			tUrl.setText(sourcePage.getSourceText().trim());
		}
		super.setVisible(visible);
	}

	/**
	 * The page is complete when a URL is given.
	 */
	void refreshState() {
		// A URL of only blanks does not count.
		setPageComplete(tUrl.getText().trim().length() > 0);
	}

	/**
	 * @return the URL to load
	 */
	String getUrl() {
		return tUrl.getText().trim();
	}

	/**
	 * @return whether the URL is loaded directly
	 */
	boolean isDirect() {
		return bDirect.getSelection();
	}
}
