/*
 * Reacts to a mouse release on the welcome page by running the new-project wizard handler and then
 * dismissing the welcome part. The four workbench objects held here are passed along with the
 * shell, context, event broker, UI sync, project service and execution context read from the part.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.subdivision.handlers.NewProjectWizardHandler;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class NewProjectWelcomeListener extends MouseAdapter {

	final ViewWelcomePart welcomePart;
	private final MApplication application;
	private final EModelService modelService;
	private final EPartService partService;
	private final MWindow window;

	/**
	 * The four workbench arguments are stored unchanged; everything else the handler needs is read
	 * from the part when the click happens.
	 */
	NewProjectWelcomeListener(final ViewWelcomePart part,
			MApplication application, EModelService modelService,
			EPartService partService, MWindow window) {
		welcomePart = part;
		this.application = application;
		this.modelService = modelService;
		this.partService = partService;
		this.window = window;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.swt.events.MouseEvent
	 * )
	 */
	@Override
	public void mouseUp(MouseEvent e) {
		// Dismissal waits for execute to return; if it throws, the welcome part is not dismissed.
		new NewProjectWizardHandler().execute(welcomePart.shell,
				welcomePart.context, welcomePart.eventBroker, welcomePart.uiSync,
				application, modelService, partService, window,
				welcomePart.projectService, welcomePart.executionContext);
		ViewWelcomePart.dismiss(welcomePart);
	}
}
