/*
 * A JFace wizard page where the user picks one of three kinds of source: a local repository
 * directory, a dump file, or a Subversion URL. Radio buttons switch which field group is enabled,
 * and the same step records the chosen kind in sourceType, which getSourceType, getSourceText,
 * loadSource and getNextPage all read. Listener classes in the package switch the selection
 * through the package-private and static call helpers. loadSource runs a ValidationRunnable under
 * a progress dialog, and the page's error message afterwards decides the returned PageStatus.
 * Display strings come from decodeString, which reads static tables built once by the static
 * initializer.
 */
package com.gartetro.svn.tool.subdivision;

import static com.gartetro.svn.tool.model.SourceInputType.DUMP_FILE_SYSTEM_LOCATION;
import static com.gartetro.svn.tool.model.SourceInputType.REPO_FILE_SYSTEM_LOCATION;
import static com.gartetro.svn.tool.model.SourceInputType.SVN_URL;

import com.gartetro.svn.tool.model.CheckResult;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.RepoSession;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.UrlUtil;

import ixtavio.SwtResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Serves as the SourceTypeProvider through getSourceType and as the PageLoader through loadSource;
 * the wizard reaches the chosen source only through these and getSourceText.
 */
public class SourceSelectionPage extends WizardPage implements SourceTypeProvider,
		PageLoader {
	private static final Logger logger = Logger.getLogger(SourceSelectionPage.class);
	
	
	/**
	 * Starts as the repository kind to match repoRadio being preselected in createControl; only
	 * the three enable*Fields methods change it afterwards.
	 */
	private SourceInputType sourceType = REPO_FILE_SYSTEM_LOCATION;

	private Shell shell;

	private UISynchronize uiSync;

	private ISvnToolService svnService;
	
	/**
	 * Left package-private so package classes can read it; it holds the repository path and gets
	 * the initial focus.
	 */
	Text componentText;
	
	private Text svnUrlText;

	private Button repoBrowseButton;

	private Label svnUrlLabel;

	private Label repoHintLabel;

	private Label hintLabel;

	private Label svnUrlDetailLabel;

	private Label componentLabel;

	private Button dumpRadio;

	private Label repoRadioLabel;

	private Label dumpInputLabel;

	/**
	 * Package-private like componentText; it holds the dump file path and starts disabled.
	 */
	Text dumpInputText;

	private Button dumpBrowseButton;

	private Label dumpInputHintLabel;

	private Label dumpRadioLabel;
	
	private SubdivisionController controller;
	
	private TaskRunner taskRunner;
	
	private RepoSession repoSession;
	
	private Button repoRadio;

	private Button svnUrlRadio;

	private SplitModePanel modePage;

	private Label resultLabel;

	/**
	 * Set after the first time the page is shown, so later returns to the page keep whatever field
	 * the user last focused.
	 */
	private boolean focusApplied;

	private Label warningLabel;

	private Label svnUrlRadioLabel;

	/**
	 * Only stores collaborators and sets the page name, title and description; no widget exists
	 * until createControl runs, so nothing here may touch a control.
	 */
	protected SourceSelectionPage(
		Shell shell,
		UISynchronize uiSync, 
		ISvnToolService svnService,
		SubdivisionController controller,
		TaskRunner taskRunner, 
		RepoSession repoSession, 
		SplitModePanel modePage
	) {
		super(decodeString(-20190,-8901));

		this.shell = shell;
		this.uiSync = uiSync;
		this.svnService = svnService;
		this.controller = controller;
		this.taskRunner = taskRunner;
		this.repoSession = repoSession;
		this.modePage = modePage;

		setTitle(decodeString(-20208,-16912));
		setDescription(decodeString(-20202,-17178));
	}

	@Override
	public void createControl(Composite parent) {
		// Every row of the three-column grid must hold exactly three cells, which is why empty
		// Labels are inserted as spacers throughout; removing one shifts every later widget into
		// the wrong column.
		Composite content = new Composite(parent, SWT.NONE);
		setControl(content);
		content.setLayout(new GridLayout(3, false));
		
		// Only containers that implement PageAwareContainer are told about this page; with any
		// other container registration is skipped without error.
		IWizardContainer container = getContainer();
		if(container instanceof PageAwareContainer) {
			((PageAwareContainer) container).registerPage(this);
		}

		// The repository row starts selected and its widgets are left enabled, while the dump and
		// URL rows below are created disabled, matching the initial sourceType.
		repoRadio = new Button(content, SWT.RADIO);
		repoRadio.setSelection(true);
		repoRadio.setFont(SwtResources.getFont(decodeString(-20218,6887), 9, SWT.BOLD));
		repoRadio.addSelectionListener(new ApplyAndRefreshListener(this));
		repoRadio.setText(decodeString(-20222,-28595));
		// Clicking the text beside a radio is handled by its own mouse listener, so the label acts
		// as part of the option.
		repoRadioLabel = new Label(content, SWT.NONE);
		repoRadioLabel.addMouseListener(new RepoSelectListener(this));
		repoRadioLabel.setText(decodeString(-20193,-259));
		new Label(content, SWT.NONE);
		componentLabel = new Label(content, SWT.NONE);
		GridData gd_componentLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		componentLabel.setLayoutData(gd_componentLabel);
		componentLabel.setText(decodeString(-20205,24876));
		componentText = new Text(content, SWT.BORDER);
		// Edits to the repository path go to ClearErrorOnEditListener; the dump and URL fields
		// each get their own modify listener below.
		componentText.addModifyListener(new ClearErrorOnEditListener(this));
		componentText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		repoBrowseButton = new Button(content, SWT.NONE);
		repoBrowseButton.addSelectionListener(new OutputDirectoryBrowseListener(this));
		repoBrowseButton.setText(decodeString(-20161,18474));
		new Label(content, SWT.NONE);
		repoHintLabel = new Label(content, SWT.NONE);
		GridData gd_repoHintLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		repoHintLabel.setLayoutData(gd_repoHintLabel);
		repoHintLabel.setText(decodeString(-20178,-10370));
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);

		// The dump row uses ApplyAndSaveListener, and its label, text, browse button and hint stay
		// disabled until enableDumpFields runs.
		dumpRadio = new Button(content, SWT.RADIO);
		dumpRadio.setFont(SwtResources.getFont(decodeString(-20194,-7779), 9, SWT.BOLD));
		dumpRadio.addSelectionListener(new ApplyAndSaveListener(this));
		dumpRadio.setText(decodeString(-20162,14147));
		dumpRadioLabel = new Label(content, SWT.NONE);
		dumpRadioLabel.addMouseListener(new DumpSelectListener(this));
		dumpRadioLabel.setText(decodeString(-20213,-15108));
		new Label(content, SWT.NONE);
		dumpInputLabel = new Label(content, SWT.NONE);
		dumpInputLabel.setEnabled(false);
		GridData gd_dumpInputLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		dumpInputLabel.setLayoutData(gd_dumpInputLabel);
		dumpInputLabel.setText(decodeString(-20166,26032));
		dumpInputText = new Text(content, SWT.BORDER);
		dumpInputText.setEnabled(false);
		dumpInputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		dumpInputText.addModifyListener(new ClearErrorOnChangeListener(this));
		dumpBrowseButton = new Button(content, SWT.NONE);
		dumpBrowseButton.addSelectionListener(new BrowseFileListener(this));
		dumpBrowseButton.setEnabled(false);
		dumpBrowseButton.setText(decodeString(-20204,-535));
		new Label(content, SWT.NONE);
		dumpInputHintLabel = new Label(content, SWT.NONE);
		dumpInputHintLabel.setEnabled(false);
		dumpInputHintLabel.setText(decodeString(-20224,-16848));
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);

		// The URL row has no browse button, so svnUrlText spans two columns to fill its row.
		svnUrlRadio = new Button(content, SWT.RADIO);
		svnUrlRadio.setFont(SwtResources.getFont(decodeString(-20194,-7779), 9, SWT.BOLD));
		svnUrlRadio.setText(decodeString(-20211,28687));
		svnUrlRadio.addSelectionListener(new ApplyAndCheckListener(this));
		svnUrlRadioLabel = new Label(content, SWT.NONE);
		svnUrlRadioLabel.addMouseListener(new SvnUrlSelectListener(this));
		svnUrlRadioLabel.setText(decodeString(-20170,-20405));
		new Label(content, SWT.NONE);
		svnUrlLabel = new Label(content, SWT.NONE);
		svnUrlLabel.setEnabled(false);
		GridData gd_svnUrlLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		svnUrlLabel.setLayoutData(gd_svnUrlLabel);
		svnUrlLabel.setText(decodeString(-20186,-763));
		svnUrlText = new Text(content, SWT.BORDER);
		svnUrlText.setEnabled(false);
		svnUrlText.addModifyListener(new ClearErrorOnModifyListener(this));
		svnUrlText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(content, SWT.NONE);
		svnUrlDetailLabel = new Label(content, SWT.NONE);
		svnUrlDetailLabel.setEnabled(false);
		svnUrlDetailLabel.setText(decodeString(-20206,1025));
		new Label(content, SWT.NONE);
		new Label(content, SWT.NONE);
		// The red wrapped warning is hidden until enableSvnUrlFields shows it; disableAllFields
		// hides it again. heightHint keeps room for wrapped text.
		warningLabel = new Label(content, SWT.WRAP);
		GridData gd_warningLabel = new GridData(SWT.LEFT, SWT.FILL, false, false, 2, 1);
		gd_warningLabel.heightHint = 39;
		warningLabel.setLayoutData(gd_warningLabel);
		warningLabel.setFont(SwtResources.getFont(decodeString(-20194,-7779), 9, SWT.NORMAL));
		warningLabel.setForeground(SwtResources.getColor(SWT.COLOR_RED));
		warningLabel.setText(decodeString(-20177,26764));
		warningLabel.setVisible(false);
		
		// Spans all three columns and takes the remaining space; its text is the mode hint chosen
		// by updateModeHint.
		resultLabel = new Label(content, SWT.BORDER | SWT.WRAP);
		GridData gd_resultLabel = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		gd_resultLabel.widthHint = 600;
		resultLabel.setLayoutData(gd_resultLabel);
		
		// Must run after resultLabel exists, because updateModeHint writes into it.
		updateModeHint();
	}

	/**
	 * Refreshes on each showing because the mode comes from modePage and can change while this
	 * page is hidden. In DIAGNOSTICS_MODE only the URL radio and its label are disabled; the URL
	 * fields themselves are not touched here.
	 */
	@Override
	public void setVisible(boolean visible){
		super.setVisible(visible);		
		if(visible) {
			updateModeHint();
			if(!focusApplied) {
				componentText.setFocus();
				focusApplied = true;
			}
			if(modePage.getMode() == OperationMode.DIAGNOSTICS_MODE) {
				svnUrlRadio.setEnabled(false);
				svnUrlRadioLabel.setEnabled(false);
			} else {
				svnUrlRadio.setEnabled(true);
				svnUrlRadioLabel.setEnabled(true);
			}
		}		
	}

	/**
	 * SPLIT_REPO gets one hint text and every other mode gets the second.
	 */
	private void updateModeHint() {
		if(modePage.getMode() == OperationMode.SPLIT_REPO) {
			resultLabel.setText(decodeString(-20215,4276));
		} else {
			resultLabel.setText(decodeString(-20209,7542));
		}
	}

	/**
	 * Clears all three radios at once so the caller can select exactly one afterwards.
	 */
	private void deselectRadios() {
		svnUrlRadio.setSelection(false);
		repoRadio.setSelection(false);
		dumpRadio.setSelection(false);
	}

	/**
	 * Also clears the page error message. The enable*Fields methods only switch their own group
	 * on, so calling this first leaves exactly one group active. disableControl is used for
	 * controls that may be null.
	 */
	private void disableAllFields() {
		setErrorMessage(null);
		componentText.setEnabled(false);
		repoBrowseButton.setEnabled(false);
		disableControl(svnUrlText);
		disableControl(svnUrlLabel);
		repoHintLabel.setEnabled(false);
		disableControl(hintLabel);
		disableControl(svnUrlDetailLabel);
		componentLabel.setEnabled(false);
		dumpInputLabel.setEnabled(false);
		dumpInputText.setEnabled(false);
		dumpBrowseButton.setEnabled(false);
		dumpInputHintLabel.setEnabled(false);
		warningLabel.setVisible(false);
	}

	/**
	 * Skips null so controls that are not created can be passed in without a NullPointerException.
	 */
	private void disableControl(Control control) {
		if(control != null)
			control.setEnabled(false);
	}

	/**
	 * Each enable method also sets sourceType, the only place it changes, so the enabled group and
	 * the validated kind cannot drift apart.
	 */
	private void enableRepoFields() {
		componentText.setEnabled(true);
		repoBrowseButton.setEnabled(true);
		repoHintLabel.setEnabled(true);
		componentLabel.setEnabled(true);
		sourceType = REPO_FILE_SYSTEM_LOCATION;
	}

	private void enableDumpFields() {
		dumpInputLabel.setEnabled(true);
		dumpInputText.setEnabled(true);
		dumpBrowseButton.setEnabled(true);
		dumpInputHintLabel.setEnabled(true);
		sourceType = DUMP_FILE_SYSTEM_LOCATION;
	}

	private void enableSvnUrlFields() {
		svnUrlText.setEnabled(true);
		svnUrlLabel.setEnabled(true);
		svnUrlDetailLabel.setEnabled(true);
		warningLabel.setVisible(true);
		sourceType = SVN_URL;
	}

	
	/**
	 * Runs a task which validates the source input.
	 * 
	 * @return error status or null
	 */
	@Override
	public PageStatus loadSource() {
		// Clearing first means any error message present after the run was set during this call.
		setErrorMessage(null);
		
		String src;
		// The text is trimmed here, unlike getSourceText. An unmatched kind leaves src null, which
		// validateSource reports as its own error.
		if(sourceType == REPO_FILE_SYSTEM_LOCATION) {
			src = componentText.getText().trim();
		} else if(sourceType == SVN_URL) {
			src = svnUrlText.getText().trim();
		} else if(sourceType == DUMP_FILE_SYSTEM_LOCATION) {
			src = dumpInputText.getText().trim();
		} else {
			src = null;
		}
		
		
		// fork=true runs the runnable off the UI thread and cancelable=false hides the cancel
		// button. Because of the worker thread, validateSource opens dialogs and sets text through
		// uiSync.syncExec.
		ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(shell);
		ValidationRunnable runnable = new ValidationRunnable(
			this,
			src
		);
		
		try {
			monitorDialog.run(true, false, runnable);
		} catch(InvocationTargetException e) {
			logger.error(decodeString(-20201,26395), e);
			String pluginId = decodeString(-20173,20081);
			setErrorMessage(decodeString(-20196,15597));
			MultiStatus errStatus = StatusFactory.createStatus(e, pluginId);
			ErrorDialog.openError(
				shell, 
				decodeString(-20198,1877), 
				decodeString(-20196,15597), 
				errStatus
			);
			
			final OptionsHelper helper = new OptionsHelper(
				shell, uiSync, svnService, controller, 
				taskRunner, repoSession, 
				true, repoSession.getMode(), true, true, true
			);
			OptionsDialog dialog = new OptionsDialog(
				null, 
				helper
			);									
			dialog.open();
		} catch(InterruptedException e) {
			logger.error(decodeString(-20220,9001), e);
			setErrorMessage(decodeString(-20188,-25103));
			ErrorDialog.openError(
				shell, 
				decodeString(-20189,-11544), 
				decodeString(-20188,-25103), 
				new Status(IStatus.ERROR, decodeString(-20182,-5547), e.getMessage(), e)
			);
		}
		
		// A null return means the source passed; otherwise the current error text is wrapped in a
		// PageStatus for the caller.
		if(getErrorMessage() == null) {
			return null;
		}
		return new PageStatus(getErrorMessage());
	}

	/**
	 * Returns null when the source is acceptable or an error message otherwise, checking cheap
	 * local conditions before asking svnService. Because it can run on the progress dialog's
	 * worker thread, it reaches UI widgets only through uiSync.
	 */
	private String validateSource(String src)  {
		String errMsg = null;
		
		// A null src only arises from an unmatched sourceType in loadSource.
		if(src == null) return decodeString(-20167,13423);
		
		// The repository path must be non-empty, exist and be a directory; it is then turned into
		// a file URL and checked by svnService. A null or unsuccessful CheckResult and a thrown
		// exception each give a distinct message, the last with the exception text appended.
		if(sourceType == REPO_FILE_SYSTEM_LOCATION) {
			if(src.equals("")) {
				return decodeString(-20207,29924);
			}
			File repoRoot = new File(src);
			if(!repoRoot.exists()) {
				return decodeString(-20199,-18862);
			}
			if(!repoRoot.isDirectory()) {
				return decodeString(-20191,-19123);
			}
			try {
				String url = UrlUtil.toFileUrl(src);
				CheckResult infoStatus = svnService.checkUrl(url);
				if(infoStatus == null) {
					return decodeString(-20165,-17784);
				}
				if(!(Boolean) infoStatus.isSuccess()) {
					return decodeString(-20203,7660);
				}
			} catch(Exception e) {
				return decodeString(-20169,20615) + e.getMessage();
			}
		} else if(sourceType == SVN_URL) {
			// The URL must be non-empty and start with one of five accepted prefixes before
			// svnService is contacted at all.
			if(src.equals("")) {
				return decodeString(-20164,-11421);
			}
			// check if valid url		
			if(!src.startsWith(decodeString(-20183,-24459)) && !src.startsWith(decodeString(-20181,-24223)) && !src.startsWith(decodeString(-20216,278))
					&& !src.startsWith(decodeString(-20168,9943)) && !src.startsWith(decodeString(-20200,-5171))) {
				return decodeString(-20212,20629);
			}
			try {
				// A null result is an error. An unsuccessful result is not rejected outright: the
				// user is asked whether to go on, with the service message appended to the
				// question.
				CheckResult resultStatus = svnService.checkUrl(src);
				if(resultStatus == null)
					return decodeString(-20210,29908);
				if(!(Boolean) resultStatus.isSuccess()) {
					MessageDialog dialog = new MessageDialog(
						shell, 
						decodeString(-20223,-1797), 
						null, 
						decodeString(-20179,8685) + (String) resultStatus.getMessage(), 
						MessageDialog.QUESTION, 
						new String[] { decodeString(-20174,31508), decodeString(-20176,2325) }, 0
					);
					// syncExec blocks until the dialog closes on the UI thread, so the return code
					// is final when read. Button index 0 accepts: the result is applied to the
					// page through SetTextRunnable and validation passes.
					uiSync.syncExec(new OpenDialogRunnable(this, dialog));
					if(dialog.getReturnCode() == 0) {
						uiSync.syncExec(new SetTextRunnable(this, resultStatus));
						return null;
					}
					return decodeString(-20214,30087);
				}
			} catch (Exception e) {
				return decodeString(-20217,18765) + e.getMessage();
			}

		} else if(sourceType == DUMP_FILE_SYSTEM_LOCATION) {
			// The dump path must be non-empty, exist and be a regular file. After that the value
			// returned by svnService.validateDump becomes this method's result.
			if(src.equals("")) {
				return decodeString(-20163,-27951);
			}

			File dumpFile = new File(src);
			if(!dumpFile.exists()) {
				return decodeString(-20184,-29582);
			}
			if(!dumpFile.isFile()) {
				return decodeString(-20197,-18227);
			}
			try {
				errMsg = svnService.validateDump(src);
			} catch (FileNotFoundException e) {
				logger.error(decodeString(-20185,20779) + src, e);
				return decodeString(-20221,-10807) + src;
			} catch (IOException e) {
				logger.error(decodeString(-20187,8732) + src + decodeString(-20180,11431), e);
				return decodeString(-20175,2898) + src + decodeString(-20219,-29604);
			}
		}
		
		// Still null for repository and URL sources that passed, so the method reports success.
		return errMsg;
	}

	/**
	 * Returns the raw, untrimmed field text for the current kind. The default branch throws only
	 * for a kind outside the three handled cases.
	 */
	public String getSourceText() {
		switch(sourceType) {
		default:
			throw new RuntimeException(decodeString(-20192,20579) + sourceType);

		case REPO_FILE_SYSTEM_LOCATION:
			return componentText.getText();
		case DUMP_FILE_SYSTEM_LOCATION:
			return dumpInputText.getText();
		case SVN_URL:
			return svnUrlText.getText();
		}
	}

	@Override
	public SourceInputType getSourceType() {
		return sourceType;
	}

	/**
	 * A URL source follows the wizard's normal page order. Repository and dump sources jump
	 * straight to a page looked up by name, skipping whatever follows in sequence.
	 */
	@Override
	public IWizardPage getNextPage() {
		if(getSourceType() == SourceInputType.SVN_URL) {
			return super.getNextPage();
		} else {
			return getWizard().getPage(decodeString(-20195,-17488));
		}
	}

	/**
	 * Package-private instance wrappers that let listener classes in the package reach the private
	 * helpers and the validation step.
	 */
	void callDisableAllFields() {
		disableAllFields();
	}

	void callEnableRepoFields() {
		enableRepoFields();
	}

	void callEnableDumpFields() {
		enableDumpFields();
	}

	void callEnableSvnUrlFields() {
		enableSvnUrlFields();
	}

	String validateSourceOf(String src) {
		return validateSource(src);
	}

	UISynchronize getUiSync() {
		return uiSync;
	}

	Text getSvnUrlText() {
		return svnUrlText;
	}

	/**
	 * Static counterparts that take the page explicitly, plus getters for the three radios, so a
	 * listener holding only a page reference can deselect, disable, enable and reselect.
	 */
	static void callDeselectRadios(SourceSelectionPage page) {
		page.deselectRadios();
	}

	static void callDisableAllFields(SourceSelectionPage page) {
		page.disableAllFields();
	}

	static void callEnableRepoFields(SourceSelectionPage page) {
		page.enableRepoFields();
	}

	static void callEnableDumpFields(SourceSelectionPage page) {
		page.enableDumpFields();
	}

	static void callEnableSvnUrlFields(SourceSelectionPage page) {
		page.enableSvnUrlFields();
	}

	static Button getRepoRadio(SourceSelectionPage page) {
		return page.repoRadio;
	}

	static Button getDumpRadio(SourceSelectionPage page) {
		return page.dumpRadio;
	}

	static Button getSvnUrlRadio(SourceSelectionPage page) {
		return page.svnUrlRadio;
	}

    /**
     * encodedStrings holds the 62 entries built by the static initializer. decodedStrings caches
     * each entry after its first decodeString call.
     */
    private static final String[] encodedStrings;
	private static final String[] decodedStrings;
	static {
		// two blocks of length-prefixed segments, each segment XOR-masked
		String[] strings = new String[62];
		// Each pass cuts one segment starting at pos. The first segment's length is the initial
		// segmentLength, and every later length is read from the char right after the previous
		// segment. pos starts at -1 and is incremented before each cut, which steps past that
		// length char.
		int count = 0;
		String block = "";
		int blockLength = block.length();
		int segmentLength = '"';
		int xorBase = 105;
		boolean secondBlock = false;
		int pos = -1;
		while (blockLength > 0) {
			pos++;
			char[] chars = block.substring(pos, pos + segmentLength).toCharArray();
			int i = 0;
			do {
				int mask;
				// The mask cycles through seven values by char index. Each char is XORed with
				// xorBase combined with that mask, so the two blocks, with different xorBase
				// values, use different masks.
				switch (i % 7) {
				case 0: mask = 45; break;
				case 1: mask = 55; break;
				case 2: mask = 85; break;
				case 3: mask = 104; break;
				case 4: mask = 74; break;
				case 5: mask = 68; break;
				default: mask = 99; break;
				}
				chars[i] = (char) (chars[i] ^ (xorBase ^ mask));
				i++;
			} while (i < chars.length);
			strings[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < blockLength) {
				segmentLength = block.charAt(pos);
				continue;
			}
			// After the first block ends, the loop switches once to the second block with its own
			// start length and base. When the second block ends the loop stops.
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			block = "";
			blockLength = block.length();
			segmentLength = '\u001f';
			xorBase = 65;
			pos = -1;
		}
		encodedStrings = strings;
		decodedStrings = new String[62];
	}

	private static String decodeString(int key, int id) {
		// The key is XORed with a fixed constant and cut to 16 bits to give the table index. A
		// missing or empty entry returns an empty string and is not cached.
		int idx = (key ^ 45323) & 0xFFFF;
		if(encodedStrings[idx]==null || encodedStrings[idx].isEmpty()) return "";
		if(decodedStrings[idx]==null) {
			// The first char of the entry picks a substitution byte from the switch. Two running
			// keys are the id's low byte and high byte, each minus that byte, wrapped into 0 to
			// 255. For example, a byte of 200 and a low byte of 16 give key1 = 16 - 200 + 256 =
			// 72. Even positions are XORed with key1 and odd ones with key2. After each use the
			// key is rotated right by three bits (72 becomes 9) and XORed with the char just
			// produced, so each char depends on all earlier ones at its parity.
			char[] tmpKey3 = encodedStrings[idx].toCharArray(); int key0 = tmpKey3[0] & 0xFF; int key1;
			switch(key0) {
			case 2: key0 = 108; break; case 3: key0 = 137; break; case 4: key0 = 57; break; 
			case 5: key0 = 252; break; case 6: key0 = 192; break; case 7: key0 = 128; break; case 8: key0 = 183; break; case 9: key0 = 188; break; case 10: key0 = 61; break; 
			case 11: key0 = 138; break; case 12: key0 = 82; break; case 13: key0 = 150; break; case 14: key0 = 248; break; case 15: key0 = 170; break; case 16: key0 = 202; break; 
			case 17: key0 = 49; break; case 18: key0 = 103; break; case 19: key0 = 247; break; case 20: key0 = 118; break; case 21: key0 = 21; break; 
			case 22: key0 = 96; break; case 23: key0 = 200; break; case 24: key0 = 219; break; case 25: key0 = 64; break; case 26: key0 = 20; break; 
			case 27: key0 = 199; break; case 28: key0 = 182; break; case 29: key0 = 148; break; case 30: key0 = 163; break; case 31: key0 = 191; break; case 32: key0 = 60; break; 
			case 33: key0 = 190; break; case 34: key0 = 23; break; case 35: key0 = 236; break; case 36: key0 = 174; break; case 37: key0 = 28; break; 
			case 38: key0 = 156; break; case 39: key0 = 169; break; case 40: key0 = 175; break; case 41: key0 = 134; break; case 42: key0 = 42; break; case 43: key0 = 111; break; 
			case 44: key0 = 130; break; case 45: key0 = 7; break; case 46: key0 = 193; break; case 47: key0 = 66; break; case 48: key0 = 110; break; case 49: key0 = 122; break; 
			case 50: key0 = 39; break; case 51: key0 = 31; break; case 52: key0 = 149; break; case 53: key0 = 231; break; case 54: key0 = 16; break; case 55: key0 = 226; break; 
			case 56: key0 = 205; break; case 57: key0 = 4; break; case 58: key0 = 112; break; case 59: key0 = 102; break; case 60: key0 = 89; break; case 61: key0 = 56; break; 
			case 62: key0 = 119; break; case 63: key0 = 30; break; case 64: key0 = 11; break; case 65: key0 = 179; break; case 66: key0 = 131; break; case 67: key0 = 140; break; 
			case 68: key0 = 95; break; case 69: key0 = 59; break; case 70: key0 = 210; break; case 71: key0 = 25; break; case 72: key0 = 234; break; case 73: key0 = 177; break; case 74: key0 = 220; break; 
			case 75: key0 = 52; break; case 76: key0 = 184; break; case 77: key0 = 13; break; case 78: key0 = 19; break; case 79: key0 = 250; break; case 80: key0 = 158; break; case 81: key0 = 215; break; 
			case 82: key0 = 92; break; case 83: key0 = 223; break; case 84: key0 = 37; break; case 85: key0 = 213; break; case 86: key0 = 100; break; case 87: key0 = 212; break; case 88: key0 = 55; break; 
			case 89: key0 = 91; break; case 90: key0 = 124; break; case 91: key0 = 53; break; case 92: key0 = 204; break; case 93: key0 = 22; break; case 94: key0 = 78; break; case 95: key0 = 176; break; 
			case 96: key0 = 166; break; case 97: key0 = 160; break; case 98: key0 = 65; break; case 99: key0 = 54; break; case 100: key0 = 144; break; case 101: key0 = 0; break; case 102: key0 = 165; break; 
			case 103: key0 = 29; break; case 104: key0 = 196; break; case 105: key0 = 146; break; case 106: key0 = 107; break; case 107: key0 = 135; break; case 108: key0 = 168; break; case 109: key0 = 254; break; 
			case 110: key0 = 99; break; case 111: key0 = 105; break; case 112: key0 = 5; break; case 113: key0 = 123; break; case 114: key0 = 157; break; case 115: key0 = 97; break; case 116: key0 = 222; break; 
			case 117: key0 = 68; break; case 118: key0 = 229; break; case 119: key0 = 189; break; case 120: key0 = 67; break; case 121: key0 = 228; break; case 122: key0 = 45; break; case 123: key0 = 26; break; 
			case 124: key0 = 27; break; case 125: key0 = 120; break; case 126: key0 = 90; break; case 127: key0 = 116; break; case 128: key0 = 51; break; case 129: key0 = 136; break; case 130: key0 = 10; break; 
			case 131: key0 = 197; break; case 132: key0 = 94; break; case 133: key0 = 178; break; case 134: key0 = 167; break; case 135: key0 = 206; break; case 136: key0 = 249; break; 
			case 137: key0 = 33; break; case 138: key0 = 18; break; case 139: key0 = 198; break; case 140: key0 = 173; break; case 141: key0 = 139; break; case 142: key0 = 240; break; 
			case 143: key0 = 155; break; case 144: key0 = 71; break; case 145: key0 = 227; break; case 146: key0 = 75; break; case 147: key0 = 127; break; case 148: key0 = 154; break; case 149: key0 = 159; break; 
			case 150: key0 = 242; break; case 151: key0 = 35; break; case 152: key0 = 83; break; case 153: key0 = 121; break; case 154: key0 = 85; break; case 155: key0 = 104; break; case 156: key0 = 238; break; 
			case 157: key0 = 132; break; case 158: key0 = 153; break; case 159: key0 = 164; break; case 160: key0 = 221; break; case 161: key0 = 217; break; case 162: key0 = 161; break; 
			case 163: key0 = 50; break; case 164: key0 = 101; break; case 165: key0 = 47; break; case 166: key0 = 147; break; case 167: key0 = 8; break; case 168: key0 = 14; break; case 169: key0 = 209; break; 
			case 170: key0 = 86; break; case 171: key0 = 230; break; case 172: key0 = 232; break; case 173: key0 = 80; break; case 174: key0 = 211; break; case 175: key0 = 255; break; case 176: key0 = 172; break; 
			case 177: key0 = 216; break; case 178: key0 = 2; break; case 179: key0 = 6; break; case 180: key0 = 81; break; case 181: key0 = 203; break; case 182: key0 = 40; break; case 183: key0 = 246; break; 
			case 184: key0 = 237; break; case 185: key0 = 113; break; case 186: key0 = 241; break; case 187: key0 = 76; break; case 188: key0 = 1; break; case 189: key0 = 74; break; case 190: key0 = 46; break; 
			case 191: key0 = 36; break; case 192: key0 = 32; break; case 193: key0 = 79; break; case 194: key0 = 117; break; case 195: key0 = 171; break; case 196: key0 = 245; break; case 197: key0 = 87; break; 
			case 198: key0 = 126; break; case 199: key0 = 70; break; case 200: key0 = 187; break; case 201: key0 = 214; break; case 202: key0 = 180; break; case 203: key0 = 141; break; case 204: key0 = 253; break; 
			case 205: key0 = 34; break; case 206: key0 = 145; break; case 207: key0 = 233; break; case 208: key0 = 125; break; case 209: key0 = 244; break; case 210: key0 = 106; break; case 211: key0 = 224; break; 
			case 212: key0 = 251; break; case 213: key0 = 77; break; case 214: key0 = 201; break; case 215: key0 = 235; break; case 216: key0 = 98; break; case 217: key0 = 143; break; case 218: key0 = 162; break; 
			case 219: key0 = 44; break; case 220: key0 = 151; break; case 221: key0 = 62; break; case 222: key0 = 195; break; case 223: key0 = 9; break; case 224: key0 = 181; break; case 225: key0 = 3; break; 
			case 226: key0 = 194; break; case 227: key0 = 41; break; case 228: key0 = 72; break; case 229: key0 = 114; break; case 230: key0 = 58; break; case 231: key0 = 43; break; case 232: key0 = 88; break; 
			case 233: key0 = 38; break; case 234: key0 = 48; break; case 235: key0 = 69; break; case 236: key0 = 93; break; case 237: key0 = 152; break; case 238: key0 = 15; break; case 239: key0 = 17; break; 
			case 240: key0 = 133; break; case 241: key0 = 208; break; case 242: key0 = 73; break; case 243: key0 = 24; break; case 244: key0 = 12; break; case 245: key0 = 84; break; case 246: key0 = 115; break; 
			case 247: key0 = 218; break; case 248: key0 = 186; break; case 249: key0 = 243; break; case 250: key0 = 142; break; case 251: key0 = 207; break; case 252: key0 = 225; break; case 253: key0 = 129; break; 
			case 254: key0 = 239; break; case 0: key0 = 63; break; case 1: key0 = 109; break; default: key0 = 185;
			} key1 = (id & 0xFF) - key0; if(key1 < 0) key1 += 0x100; int key2 = ((id & 0xFFFF) >>> 8) - key0; if(key2 < 0) key2 += 0x100; for(int l = 0; l < tmpKey3.length; l++) if(l % 2 != 0) {					tmpKey3[l] = (char) (tmpKey3[l] ^ key2); key2 = (key2 >>> 3 | key2 << (8 - 3)) & 0xFF; key2 ^= tmpKey3[l] & 0xFF; } else {					tmpKey3[l] = (char) (tmpKey3[l] ^ key1); key1 = (key1 >>> 3 | key1 << (8 - 3)) & 0xFF; key1 ^= tmpKey3[l] & 0xFF; }				decodedStrings[idx] = new String(tmpKey3).intern();
		} return decodedStrings[idx];
	}
}
