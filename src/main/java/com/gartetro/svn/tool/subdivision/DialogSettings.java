package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.log.LogService;

/**
 * Wizard that the views' action buttons open: it shows the run page of the current project.
 */
public class DialogSettings extends Wizard {

	/** The run page. */
	private final SubdivisionPage page;

	/**
	 * Creates the wizard for the split, extract and delete views.
	 */
	public DialogSettings(Shell shell, UISynchronize uiSync, ISvnToolService svnToolService,
			SubdivisionController controller, LogService logService, IExtensionRegistry extensionRegistry,
			TaskRunner taskRunner, ExecutionContext executionContext, IProgressService progressService) {
		page = new SubdivisionPage(controller, shell, uiSync, progressService, taskRunner, executionContext);
	}

	/**
	 * Creates the wizard for the diagnostics view, which holds no controller: the injector gives the controller's
	 * single instance, which the program made when it loaded the project.
	 */
	public DialogSettings(Shell shell, UISynchronize uiSync, ESelectionService selectionService,
			ISvnToolService svnToolService, IProgressService progressService, LogService logService,
			IExtensionRegistry extensionRegistry, TaskRunner taskRunner, ExecutionContext executionContext) {
		this(shell, uiSync, svnToolService, findController(), logService, extensionRegistry, taskRunner, executionContext,
				progressService);
	}

	private static SubdivisionController findController() {
		return ContextInjectionFactory.make(SubdivisionController.class, EclipseContextFactory.create());
	}

	@Override
	public void addPages() {
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// Finish and Cancel do the same thing: they stop the background task and close.
		return stopPage();
	}

	@Override
	public boolean performCancel() {
		return stopPage();
	}

	/**
	 * Ends the page's background task.
	 */
	private boolean stopPage() {
		// Blocks until the page's background task has ended.
		try {
			page.waitForCompletion();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
		// Always true, so the wizard closes even after an interrupt.
		return true;
	}
}
