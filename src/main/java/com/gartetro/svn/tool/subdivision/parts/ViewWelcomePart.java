/*
 * Builds the view the program opens on: a two-column grid inside a scrolled area, with one push
 * button and one clickable label for starting a new project and another pair for opening one. Each
 * button and each label gets its own mouse listener, built from this part and the workbench
 * services that createControls receives. The listeners keep a reference to the part. The static
 * dismiss method reaches the part service through that reference, so createControls must have run
 * before dismiss is called.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.subdivision.CursorHandTrackListener;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The part the program opens on: a new project and an open project action, each a button and a
 * clickable label. After an action that has shown a project's view the part is hidden.
 */
public class ViewWelcomePart {

	@Inject
	Shell shell;

	@Inject
	IEclipseContext context;

	@Inject
	IEventBroker eventBroker;

	@Inject
	UISynchronize uiSync;

	@Inject
	ISvnToolService projectService;

	@Inject
	ExecutionContext executionContext;

	@Inject
	MPart part;

	private EPartService partService;

	@PostConstruct
	public void createControls(Composite parent, MApplication application, EModelService modelService,
			EPartService partService, MWindow window) {
		// Stored for the static dismiss, which reads it through the instance it is given; until
		// this line runs the field is null.
		this.partService = partService;
		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		Composite content = new Composite(scrolled, SWT.NONE);
		content.setLayout(new GridLayout(2, false));
		// The same track listener instance is added to both labels, not to the buttons.
		CursorHandTrackListener handCursor = new CursorHandTrackListener(parent.getShell(), parent.getDisplay());

		Button newButton = new Button(content, SWT.PUSH);
		newButton.addMouseListener(new NewProjectWelcomeButtonListener(this, application, modelService, partService, window));
		Label newLabel = new Label(content, SWT.NONE);
		newLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		newLabel.addMouseListener(new NewProjectWelcomeListener(this, application, modelService, partService, window));
		newLabel.addMouseTrackListener(handCursor);

		Button openButton = new Button(content, SWT.PUSH);
		openButton.addMouseListener(new OpenProjectWelcomeButtonListener(this, application, modelService, partService, window));
		Label openLabel = new Label(content, SWT.NONE);
		openLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		openLabel.addMouseListener(new OpenProjectWelcomeListener(this, application, modelService, partService, window));
		openLabel.addMouseTrackListener(handCursor);

		scrolled.setContent(content);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		// The content expands to fill the view, so without a minimum size it would shrink with it
		// and no scroll bar would ever show; the content's preferred size is the point below which
		// scrolling starts.
		scrolled.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// Registered on the inner content, so it fires when the mouse enters the grid rather than
		// the scroll bars.
		content.addListener(SWT.MouseEnter, new WelcomeFocusListener(this, scrolled));
	}

	/**
	 * Hides the welcome part after an action that has shown a project's view.
	 */
	static void dismiss(ViewWelcomePart welcomePart) {
		// The part is hidden only when some other part is active; while the welcome part itself is
		// the active one, it stays shown.
		if (welcomePart.partService.getActivePart() != welcomePart.part) {
			welcomePart.partService.hidePart(welcomePart.part);
		}
	}
}
