/*
 * Lets the user pick a stored project's folder, loads the project from it, and then runs the same
 * controller load and part display as a new project. A cancelled folder choice, or a project that
 * cannot be read or stored, ends the handler before any load starts.
 */
package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.ModelException;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.subdivision.SubdivisionController;

import java.io.File;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Opens a stored project: the user chooses its location folder, and the project is loaded
 * through the controller as a new one is.
 */
public class OpenProjectWizardHandler {

	@Execute
	public void execute(Shell shell, IEclipseContext context, IEventBroker eventBroker, UISynchronize uiSync,
			MApplication application, EModelService modelService, EPartService partService, MWindow window,
			ExecutionContext executionContext, ISvnToolService projectService) {
		// open returns null when the user cancels the folder dialog.
		String folder = new DirectoryDialog(shell).open();
		if (folder == null) {
			return;
		}
		SubdivisionController controller = ContextInjectionFactory.make(SubdivisionController.class, context);
		try {
			ProjectModel model = ProjectModel.load(new File(folder));
			// The mode goes into the execution context before setModel, so the New Project wizard
			// later opens on this mode even if storing then fails.
			executionContext.setMode(model.getMode());
			controller.setModel(model);
		} catch (ModelException | BackingStoreException e) {
			// Either failure is shown in one error dialog, and returning skips the load and the
			// part display.
			MessageDialog.openError(shell, "", e.getMessage());
			return;
		}
		// Reached only once the model is set, so the load and the part display always act on this
		// project.
		controller.runWithProgress();
		NewProjectWizardHandler.showModePart(partService, controller);
	}
}
