package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ProjectModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The options wizard of the run page: edits the paths the current project's run works on (a repository folder or
 * dump file, and a second one; the project's source until they are set) and its output folder, and stores the
 * project.
 */
public class DialogOptions extends Wizard {

	private final SubdivisionController controller;

	private final OptionsPage page = new OptionsPage();

	/**
	 * @param controller holds the current project
	 * @param shell the parent shell
	 */
	public DialogOptions(SubdivisionController controller, Shell shell) {
		this.controller = controller;
	}

	@Override
	public void addPages() {
		addPage(page);
	}

	/**
	 * Takes the page's values into the project and stores it.
	 */
	@Override
	public boolean performFinish() {
		ProjectModel project = controller.getModel();
		List<String> sources = new ArrayList<>();
		// Blank fields are dropped, so a path typed only in the second field becomes the first
		// source.
		for (Text text : page.sourceTexts) {
			if (!text.getText().trim().isEmpty())
				sources.add(text.getText().trim());
		}
		// The project is changed before saving; if the save fails, it keeps the new values.
		project.setSources(sources.toArray(new String[0]));
		project.setOutputPath(page.outputText.getText().trim());
		try {
			SourceSettingsUtil.save(project);
		} catch (BackingStoreException e) {
			// Returning false keeps the wizard open with the error shown.
			page.setErrorMessage(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The page with the project's paths.
	 */
	private class OptionsPage extends WizardPage {

		final Text[] sourceTexts = new Text[2];

		Text outputText;

		OptionsPage() {
			super(OptionsPage.class.getSimpleName());
		}

		@Override
		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			container.setLayout(new GridLayout(1, false));
			ProjectModel project = controller.getModel();
			String[] sources = project.getSources();
			// A project with no sources shows its source in the first field.
			if (sources.length == 0)
				sources = new String[] { project.getSource() };
			// There are only two fields: sources past the second are not shown and are lost on
			// Finish.
			for (int i = 0; i < sourceTexts.length; i++) {
				sourceTexts[i] = createText(container, i < sources.length ? sources[i] : "");
			}
			outputText = createText(container, project.getOutputPath());
		}

		private Text createText(Composite container, String value) {
			Text text = new Text(container, SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.setText(value == null ? "" : value);
			return text;
		}
	}
}
