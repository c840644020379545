/*
 * Opens the New Project wizard with a controller and task runner made from the injection context.
 * Once the dialog closes, it shows the part views for the mode of whatever project the controller
 * then holds. showModePart is also used by the open-project handler after its load.
 */
package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.subdivision.OptionsDialog;
import com.gartetro.svn.tool.subdivision.OptionsHelper;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import com.gartetro.svn.tool.subdivision.TaskRunner;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the New Project wizard. Its Finish stores the project and loads it through the
 * controller.
 */
public class NewProjectWizardHandler {

	@Execute
	public void execute(Shell shell, IEclipseContext context, IEventBroker eventBroker, UISynchronize uiSync,
			MApplication application, EModelService modelService, EPartService partService, MWindow window,
			ISvnToolService projectService, ExecutionContext executionContext) {
		// Both objects are built by injection from the handler's context, so their own injected
		// fields are filled in.
		SubdivisionController controller = ContextInjectionFactory.make(SubdivisionController.class, context);
		TaskRunner taskRunner = ContextInjectionFactory.make(TaskRunner.class, context);
		// The wizard opens on the mode last recorded in the execution context.
		OptionsHelper wizard = new OptionsHelper(shell, uiSync, projectService, controller, taskRunner, executionContext, true,
				executionContext.getMode(), true, true, true);
		// open blocks until the wizard closes, whether by Finish or by Cancel, so showModePart
		// sees the result of any load.
		new OptionsDialog(shell, wizard).open();
		showModePart(partService, controller);
	}

	/**
	 * Shows the view of the loaded project's mode with the details and history views; does nothing
	 * when no project is loaded (a failed load resets the controller).
	 */
	static void showModePart(EPartService partService, SubdivisionController controller) {
		// Nothing is shown if the controller holds no model, for example after Cancel.
		if (controller.getModel() == null) {
			return;
		}
		OperationMode mode = controller.getModel().getMode();
		// The mode picks the suffix of the part id: DELETE_FROM_REPO gives "delete" and the id
		// "com.gartetro.svn.tool.part.delete"; SPLIT_REPO and any mode not listed give "split".
		String view = mode == OperationMode.EXTRACT_FROM_REPO ? "extract"
				: mode == OperationMode.DELETE_FROM_REPO ? "delete"
				: mode == OperationMode.DIAGNOSTICS_MODE ? "diagnostics" : "split";
		// The details part is only created and the history part made visible; the mode part is
		// activated last so that it takes the focus.
		partService.showPart("com.gartetro.svn.tool.part.details", PartState.CREATE);
		partService.showPart("com.gartetro.svn.tool.part.history", PartState.VISIBLE);
		partService.showPart("com.gartetro.svn.tool.part." + view, PartState.ACTIVATE);
	}
}
