package com.gartetro.svn.tool.subdivision;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of the New Project wizard: on Next, a registered page checks its input first and
 * keeps the wizard on it while the check fails.
 */
public class OptionsDialog extends WizardDialog implements PageAwareContainer {

	private final List<PageLoader> loaders = new ArrayList<PageLoader>();

	public OptionsDialog(Shell parentShell, IWizard wizard) {
		super(parentShell, wizard);
	}

	@Override
	public void registerPage(PageLoader page) {
		loaders.add(page);
	}

	@Override
	protected void nextPressed() {
		IWizardPage page = getCurrentPage();
		// Only a registered page is asked. Any non-null status stops Next, and the page shows the
		// message itself.
		if (loaders.contains(page) && ((PageLoader) page).loadSource() != null) {
			return;
		}
		super.nextPressed();
	}
}
