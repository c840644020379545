package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TargetOutputType;
import com.gartetro.svn.tool.model.TargetSvnVersion;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Page of the New Project wizard for the output: a dump file or a new repository of a chosen
 * Subversion version, the output folder, and the options of the run.
 */
class OutputOptionsPage extends WizardPage {

	Button bQOption;

	Button bQExclusiveOption;

	Button bLOption;

	Button bXDeltaEnable;

	Button bWOption;

	Button bXDeltaOption;

	/** The output folder. */
	Text tOutputPath;

	/** Whether the W and X options may be set. */
	boolean enabled;

	boolean exclusive;

	boolean lOption;

	boolean wOption;

	boolean xOption;

	/** Set when the user edited the output folder. */
	boolean isUpdating;

	/** Whether the Q option is set. */
	boolean qOption;

	/**
	 * Dump file until the user picks the repository radio.
	 */
	private TargetOutputType targetOutput = TargetOutputType.DUMP_FILE;

	private Button bDumpFile;

	private Button bRepository;

	private ComboViewer versionViewer;

	protected OutputOptionsPage() {
		super("OutputOptionsPage");
		// Incomplete until an output folder is typed; refreshControls sets completeness.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(3, false));

		bDumpFile = new Button(content, SWT.RADIO);
		// Spanning all three columns gives the radio a row of its own.
		bDumpFile.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		bDumpFile.addSelectionListener(new DumpFileTargetSelectListener(this));
		bRepository = new Button(content, SWT.RADIO);
		bRepository.addSelectionListener(new RepositoryTargetSelectListener(this));
		versionViewer = new ComboViewer(content, SWT.READ_ONLY);
		versionViewer.setContentProvider(ArrayContentProvider.getInstance());
		versionViewer.setLabelProvider(new TargetVersionLabelProvider(this));
		versionViewer.setInput(TargetSvnVersion.values());
		TargetSvnVersion[] versions = TargetSvnVersion.values();
		// The last listed version is preselected, so getSvnVersion has a selection from the start.
		versionViewer.setSelection(new StructuredSelection(versions[versions.length - 1]));
		versionViewer.getCombo().setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		versionViewer.getCombo().addSelectionListener(new RefreshStateListener(this));

		new Label(content, SWT.NONE);
		tOutputPath = new Text(content, SWT.BORDER);
		tOutputPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		tOutputPath.addModifyListener(new UpdateStateModifyListener(this));
		Button browseButton = new Button(content, SWT.NONE);
		browseButton.addSelectionListener(new SourceDirectoryBrowseListener(this));

		bQOption = createCheck(content);
		bQOption.addSelectionListener(new ToggleOptionListener(this));
		bQExclusiveOption = createCheck(content);
		bQExclusiveOption.addSelectionListener(new ToggleExclusiveOptionListener(this));
		bLOption = createCheck(content);
		bLOption.addSelectionListener(new ToggleLOptionListener(this));
		bXDeltaEnable = createCheck(content);
		bXDeltaEnable.addSelectionListener(new ToggleEnableListener(this));
		bWOption = createCheck(content);
		bWOption.addSelectionListener(new ToggleWOptionListener(this));
		bXDeltaOption = createCheck(content);
		bXDeltaOption.addSelectionListener(new ToggleXOptionListener(this));

		// Brings the radios, the version combo and the dependent checks in line with the start
		// values before the page shows: dump file output, every option off.
		syncTargetOutput(targetOutput);
		enableControls();
		updateControls();
	}

	private Button createCheck(Composite content) {
		Button check = new Button(content, SWT.CHECK);
		// Each check spans all three columns, so it gets a row of its own.
		check.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		return check;
	}

	/**
	 * @param type
	 *            the chosen output
	 */
	void setTargetOutput(TargetOutputType type) {
		// Only records the choice; the radios and the combo are not updated here.
		targetOutput = type;
	}

	/**
	 * Shows the given output in the radios.
	 */
	void syncTargetOutput(TargetOutputType type) {
		bDumpFile.setSelection(type == TargetOutputType.DUMP_FILE);
		bRepository.setSelection(type == TargetOutputType.REPOSITORY);
	}

	/**
	 * The version of the new repository can only be chosen for a repository output.
	 */
	void enableControls() {
		versionViewer.getCombo().setEnabled(targetOutput == TargetOutputType.REPOSITORY);
	}

	/**
	 * Enables the options that depend on another: the exclusive option on Q, L unless exclusive,
	 * W and X on their enabling option.
	 */
	void updateControls() {
		bQExclusiveOption.setEnabled(qOption);
		bLOption.setEnabled(!exclusive);
		bWOption.setEnabled(enabled);
		bXDeltaOption.setEnabled(enabled);
	}

	/**
	 * The page is complete when an output folder is given.
	 */
	void refreshControls() {
		// A folder of only blanks does not count.
		setPageComplete(tOutputPath.getText().trim().length() > 0);
	}

	/**
	 * @param enabled
	 *            whether the Q option is set; its exclusive option can be set only with it
	 */
	void setOptionEnabled(boolean enabled) {
		qOption = enabled;
		// Turning Q off disables the exclusive check but leaves the exclusive value as it is.
		bQExclusiveOption.setEnabled(enabled);
	}

	/**
	 * @return the chosen output
	 */
	TargetOutputType getTargetOutput() {
		return targetOutput;
	}

	/**
	 * @return the Subversion version of a new repository, or null for other outputs
	 */
	TargetSvnVersion getSvnVersion() {
		if (targetOutput != TargetOutputType.REPOSITORY) {
			return null;
		}
		// The read-only combo starts with a selection, so the first element is the chosen version.
		return (TargetSvnVersion) ((IStructuredSelection) versionViewer.getSelection()).getFirstElement();
	}
}
