/*
 * Collects a new project's settings over five wizard pages and turns them into a ProjectModel on
 * Finish. addPages builds the pages so that later pages can read earlier choices: the source page
 * gets the mode page, and the URL page gets the source page. performFinish reads each page's
 * fields and getters, packs the output flags into Properties, and passes the mode to the session.
 * It then hands the model to the controller, which stores it, and starts the load only after the
 * store succeeds.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.RepoSession;
import com.gartetro.svn.tool.model.SourceInputType;

import java.util.Properties;

import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The New Project wizard: operation mode, source, URL options (for an SVN URL only), name and
 * location, output and options. Finish stores the project through the controller and loads its
 * source with progress.
 */
public class OptionsHelper extends Wizard {

	/**
	 * Static, so one value is shared by every wizard instance; it starts empty and changes only
	 * through setState.
	 */
	private static String state = "";

	private final Shell shell;

	private final UISynchronize uiSync;

	private final ISvnToolService svnService;

	private final SubdivisionController controller;

	private final TaskRunner taskRunner;

	private final RepoSession repoSession;

	private final OperationMode mode;

	private SplitModePanel modePage;

	private SourceSelectionPage sourcePage;

	private ProgressPage urlPage;

	private DirectoryPage directoryPage;

	private OutputOptionsPage outputPage;

	/**
	 * The wizard reads none of the four flags.
	 * 
	 * @param mode
	 *            the operation mode selected when the wizard opens
	 */
	public OptionsHelper(Shell shell, UISynchronize uiSync, ISvnToolService svnService,
			SubdivisionController controller, TaskRunner taskRunner, RepoSession repoSession, boolean first,
			OperationMode mode, boolean second, boolean third, boolean fourth) {
		this.shell = shell;
		this.uiSync = uiSync;
		this.svnService = svnService;
		this.controller = controller;
		this.taskRunner = taskRunner;
		this.repoSession = repoSession;
		this.mode = mode;
	}

	@Override
	public void addPages() {
		// The mode page is built first because the source page constructor takes it, and the
		// source page is built before the URL page for the same reason.
		modePage = new SplitModePanel(mode);
		sourcePage = new SourceSelectionPage(shell, uiSync, svnService, controller, taskRunner, repoSession, modePage);
		urlPage = new ProgressPage(sourcePage);
		directoryPage = new DirectoryPage();
		outputPage = new OutputOptionsPage();
		// The order of addPage calls is the order in which Next walks through the pages.
		addPage(modePage);
		addPage(sourcePage);
		addPage(urlPage);
		addPage(directoryPage);
		addPage(outputPage);
	}

	/**
	 * Builds the project from the pages, stores it and loads its source.
	 */
	@Override
	public boolean performFinish() {
		ProjectModel model = new ProjectModel();
		model.setProjectName(directoryPage.tName.getText().trim());
		model.setProjectLocation(directoryPage.tLocation.getText().trim());
		model.setMode(modePage.getMode());
		model.setSourceType(sourcePage.getSourceType());
		// For an SVN URL, the source is the URL page's text, which that page fills from the source
		// page when shown but the user may edit; any other type takes the source page's text and
		// also copies it into the sources list.
		if (sourcePage.getSourceType() == SourceInputType.SVN_URL) {
			model.setSource(urlPage.getUrl());
			model.setDirect(urlPage.isDirect());
		} else {
			model.setSource(sourcePage.getSourceText().trim());
			model.setSources(model.getSource());
		}
		model.setCheckSources(true);
		model.setOutputType(outputPage.getTargetOutput());
		model.setSvnVersion(outputPage.getSvnVersion());
		model.setOutputPath(outputPage.tOutputPath.getText().trim());
		// Each flag is stored as the string "true" or "false" under a short key, so a reader must
		// parse the values back.
		Properties options = new Properties();
		options.setProperty("q", String.valueOf(outputPage.qOption));
		options.setProperty("qExclusive", String.valueOf(outputPage.exclusive));
		options.setProperty("l", String.valueOf(outputPage.lOption));
		options.setProperty("xEnable", String.valueOf(outputPage.enabled));
		options.setProperty("w", String.valueOf(outputPage.wOption));
		options.setProperty("x", String.valueOf(outputPage.xOption));
		model.setOptions(options);
		// Only a session that is an ExecutionContext is told the new mode; any other session is
		// left as it is.
		if (repoSession instanceof ExecutionContext) {
			((ExecutionContext) repoSession).setMode(model.getMode());
		}
		// If the controller cannot store the model, the error is shown on the page now open and
		// false keeps the wizard open so the user can correct the input.
		try {
			controller.setModel(model);
		} catch (BackingStoreException e) {
			((WizardPage) getContainer().getCurrentPage()).setErrorMessage(e.getMessage());
			return false;
		}
		// Reached only after setModel succeeded, so the load always runs on a stored project.
		controller.runWithProgress();
		return true;
	}

	/**
	 * @return a value that is never null
	 */
	public static String getState() {
		return state;
	}

	public static void setState(String value) {
		state = value;
	}
}
