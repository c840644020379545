package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.TargetOutputType;
import com.gartetro.svn.tool.model.TargetSvnVersion;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page, contains main UI widgets of the wizard.
 * 
 * Responsible for populating the page dynamics and handling triggers from the UI widgets: buttons, lists, etc.
 */
public class SubdivisionPage extends WizardPage {
	
	/** Just a project name. */
	private Text projectNameText;
	/** The location of project (FS location). */
	private Text projectLocationText;
	// The output file location (FS location).
	private Text outputPathText;
	// The source location(s) (FS location).
	private Text sourcePathText;
	
	// The output file type.
	private Text outputTypeText;
	
	// The tool operation mode.
	private Text modeText;
	
	// The source type of subversion repository.
	private Text sourceTypeText;
	
	private SubdivisionController controller;
	
	private Shell shell;
	
	private Button runButton;
	
	private Label sourcePathLabel;
	
	private Label modeLabel;
	
	private Text repoText;
	
	private Label snapshotLabel;
	
	private Text snapshotText;
	
	private IProgressService progressService;
	
	private UISynchronize uiSync;
	
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	
	private Button diagnosticsButton;
	
	private AtomicInteger existingSourceCount = new AtomicInteger();
	
	private CountDownLatch latch = new CountDownLatch(1);
	
	private TaskRunner taskRunner;
	
	private ExecutionContext executionContext;
	
	/** The tool operation mode. */
	private OperationMode operation = OperationMode.DELETE_FROM_REPO;

	/** Encoded string table, filled when the class is loaded. */
	private static final String[] ENCODED;
	/** Cache of already decoded strings. */
	private static final String[] DECODED;

	static {
		String[] parts = new String[65];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\u0014';
		int index = -1;
		while (dataLength > 0) {
			parts[count++] = unmask(data.substring(++index, index + partLength), 40);
			if ((index += partLength) >= dataLength)
				break;
			partLength = data.charAt(index);
		}
		data = "";
		dataLength = "".length();
		partLength = '\u0003';
		index = -1;
		while (dataLength > 0) {
			parts[count++] = unmask(data.substring(++index, index + partLength), 99);
			if ((index += partLength) >= dataLength)
				break;
			partLength = data.charAt(index);
		}
		ENCODED = parts;
		DECODED = new String[65];
	}

	/**
	 * SubdivisionPage constructor.
	 * 
	 * @param controller
	 * @param shell
	 * @param uiSync
	 * @param progressService
	 * @param taskRunner
	 * @param executionContext 
	 */
	protected SubdivisionPage(SubdivisionController controller, final Shell shell, UISynchronize uiSync,
			IProgressService progressService, TaskRunner taskRunner, ExecutionContext executionContext) {
		super(decode(-30329, -23725));
		this.uiSync = uiSync;
		this.progressService = progressService;
		this.taskRunner = taskRunner;
		this.executionContext = executionContext;
		this.setImageDescriptor(ixtavio.Images.getDescriptor(decode(-30303, -9228), decode(-30248, -10854)));
		this.controller = controller;
		this.shell = shell;
		project = controller.getModel();
		this.setTitle(decode(-30302, 25314));
		this.setDescription(decode(-30311, -8859));
		// Mark the page as incomplete.
		this.setPageComplete(false);
	}

	/**
	 * Validates the page state.
	 * 
	 * @return the status of the page
	 */
	public PageStatus validate() {
		OptionsHelper.getState();
		// Clear the error message
		this.setErrorMessage(null);
		if (project.isCheckSources()) {
			int existingSources = countExistingSources();
			if (existingSources > 1)
				this.setErrorMessage(decode(-30293, -28203));
			else
				this.setErrorMessage(decode(-30328, -29199));
		}
		if (this.getErrorMessage() == null) {
			// There is no error - consider the page as complete
			runButton.setVisible(false);
			this.setPageComplete(true);
			return null;
		} else {
			runButton.setVisible(true);
			// There is error - page is not complete; set the description to the error message
			this.setPageComplete(false);
			return new PageStatus(this.getErrorMessage());
		}
	}

	/**
	 * Builds UI components and sets up listeners.
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// Create UI
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(5, false));
		Label lblProjectName = new Label(container, SWT.NONE);
		lblProjectName.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		lblProjectName.setText(decode(-30275, -16034));
		projectNameText = new Text(container, SWT.BORDER);
		projectNameText.setEditable(false);
		projectNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 4, 1));

		Label lblMode = new Label(container, SWT.NONE);
		lblMode.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		lblMode.setText(decode(-30324, -29563));
		modeText = new Text(container, SWT.BORDER);
		modeText.setEditable(false);
		modeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				4, 1));

		Label lblProjectLocation = new Label(container, SWT.NONE);
		lblProjectLocation.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		OptionsHelper.getState();
		lblProjectLocation.setText(decode(-30301, -20092));
		projectLocationText = new Text(container, SWT.BORDER);
		projectLocationText.setEditable(false);
		projectLocationText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 4, 1));

		Label lblSourceType = new Label(container, SWT.NONE);
		lblSourceType.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		lblSourceType.setText(decode(-30317, -3633));
		sourceTypeText = new Text(container, SWT.BORDER);
		sourceTypeText.setEditable(false);
		sourceTypeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 4, 1));

		Label lblOutputFile = new Label(container, SWT.NONE);
		lblOutputFile.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		lblOutputFile.setText(decode(-30296, 1103));
		outputPathText = new Text(container, SWT.BORDER);
		outputPathText.setEditable(false);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
		gd.widthHint = 472;
		outputPathText.setLayoutData(gd);

		Label lblOutputType = new Label(container, SWT.NONE);
		lblOutputType.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		lblOutputType.setText(decode(-30274, -31879));
		outputTypeText = new Text(container, SWT.BORDER);
		outputTypeText.setEditable(false);
		outputTypeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 4, 1));

		sourcePathLabel = new Label(container, SWT.WRAP);
		sourcePathLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		sourcePathLabel.setText(decode(-30307, 30156));
		sourcePathText = new Text(container, SWT.BORDER | SWT.WRAP);
		sourcePathText.setEditable(false);
		sourcePathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 4, 1));

		snapshotLabel = new Label(container, SWT.NONE);
		snapshotLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		snapshotLabel.setText(decode(-30316, 11721));
		snapshotText = new Text(container, SWT.BORDER);
		snapshotText.setEditable(false);
		snapshotText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				4, 1));
		
		new Label(container, SWT.NONE);

		new Label(container, SWT.NONE);

		new Label(container, SWT.NONE);

		Button sourceBrowseButton = new Button(container, SWT.NONE);
		sourceBrowseButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP,
				false, false, 2, 1));
		sourceBrowseButton.addSelectionListener(new BrowseButtonListener(this));
		sourceBrowseButton.setText(decode(-30299, 19660));

		modeLabel = new Label(container, SWT.NONE);
		modeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		modeLabel.setText(decode(-30291, 8411));
		repoText = new Text(container, SWT.BORDER | SWT.WRAP);
		repoText.setEditable(false);
		repoText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				3, 1));

		diagnosticsButton = new Button(container, SWT.NONE);
		diagnosticsButton.addSelectionListener(new CheckButtonListener(this));
		diagnosticsButton.setText(decode(-30335, 29237));
		new Label(container, SWT.NONE);
		
		OperationMode mode = project.getMode();
		if (mode == OperationMode.SPLIT_REPO) {
			repoText.setText(decode(-30319, 28589));
		} else
			repoText.setText(decode(-30282, 18633));
		if (mode == OperationMode.DIAGNOSTICS_MODE)
			diagnosticsButton.setEnabled(false);

		runButton = new Button(container, SWT.NONE);
		runButton.setImage(ixtavio.Images.getImage(decode(-30332, 19036), decode(-30309, 11880)));
		runButton.addSelectionListener(new RunButtonListener(this));
		runButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 4, 1));
		
		int existingSources = countExistingSources();
		if (existingSources > 1)
			runButton.setText(decode(-30281, -6111));
		else
			runButton.setText(decode(-30285, 224));
		runButton.setVisible(false);
		// Update page from model data
		updateDisplay();
		Thread initTaskThread = new Thread(new InitTask(this), decode(-30306, 26301));
		initTaskThread.start();
		if (SubdivisionController.getInstances() != null)
			OptionsHelper.setState("");
	}

	/**
	 * Runs the main operations for Subdivision tool, depending on initial mode.
	 */
	protected void runOperation() {
		log.info(decode(-30330, -8824));
		OptionsHelper.getState();
		StringBuilder modulesList = new StringBuilder();
		int existingSources = countExistingSources();
		if (existingSources == 0) {
			log.error(decode(-30290, -7047));
			MessageDialog.openError(shell, decode(-30284, -2199),
					decode(-30280, 29920));
			updateDisplay();
			return;
		} 
		
		String prefix; 
		String[] sources = project.getSources();
		if (new File(sources[0]).isDirectory()) {
			prefix = decode(-30300, -23953);
		} else
			prefix = decode(-30318, -7961);
		String extractAdditional = existingSources > 1 ? "" : "";
		modulesList.append(decode(-30314, -30384) + prefix + extractAdditional + decode(-30286, -8407));
		for (String source : sources) {
			if (new File(source).exists())
				modulesList.append(decode(-30327, -25805)).append(source).append("\n");
		}
		// ask for confirmation of operation
		boolean run = MessageDialog.openQuestion(null, decode(-30336, 18104) + prefix + extractAdditional + "",
				modulesList.toString());
		if (run) {
				MutableBoolean status = new MutableBoolean(false);
			try {
				progressService.busyCursorWhile(
						new ExtractRunnable(this, prefix, extractAdditional, status));
			} catch (Throwable e) {
				// Log exceptions thrown.
				log.error(decode(-30292, 21158), e);
				MultiStatus ms = StatusFactory.createStatus(e, decode(-30303, -9228));
				ErrorDialog.openError(shell, decode(-30321, -30272), decode(-30276, -14670), ms);
			}
			if (status.booleanValue()) {
				updateDisplay();
				log.info(decode(-30315, -19980));
			} else
				MessageDialog.openError(shell, decode(-30334, -16986),
				decode(-30320, 21342));
		} else
			log.info(decode(-30322, -28383));
	}

	/**
	 * Counts the number of valid (existing) source paths.
	 * @return number of found paths
	 */
	private int countExistingSources() {
		OptionsHelper.getState();
		int sourcesFound = 0;
		String[] sources = project.getSources();
		for (String source : sources) {
			if (new File(source).exists())
				sourcesFound++;
		}
		return sourcesFound;
	}

	/**
	 * Opens the options dialog and refreshes the page when it is confirmed.
	 */
	private void openDialog() {
		ChoiceDialog dialog = new ChoiceDialog(shell, new DialogOptions(controller, shell));
		if (dialog.open() == Window.OK) {
			controller.markDirty();
			updateDisplay();
		}
	}

	/**
	 * Update the page according to the model.
	 */
	protected void updateDisplay() {
		OptionsHelper.getState();
		projectNameText.setText(project
				.getProjectName());
		OperationMode mode = project.getMode();
		switch (mode) {
		case EXTRACT_FROM_REPO:
			modeLabel.setText(decode(-30295, -15003));
			modeText.setText(decode(-30288, 25949));
			break;
		case DELETE_FROM_REPO:
			modeLabel.setText(decode(-30295, -15003));
			modeText.setText(decode(-30278, 22327));
			break;
		case SPLIT_REPO:
			modeLabel.setText(decode(-30294, 27338));
			modeText.setText(decode(-30289, -13567));
			break;
		case DIAGNOSTICS_MODE:
			modeLabel.setText(decode(-30287, -22998));
			modeText.setText(decode(-30325, 24292));
			break;
		default:
			throw new RuntimeException(decode(-30313, -3458));
		}

		projectLocationText.setText(project.getProjectLocation());
		SourceInputType sourceType = project.getSourceType();
		switch (sourceType) {
		case DUMP_FILE_SYSTEM_LOCATION:
			sourceTypeText.setText(decode(-30312, -204));
			break;
		case REPO_FILE_SYSTEM_LOCATION:
			sourceTypeText.setText(decode(-30310, -14573));
			break;
		case SVN_URL:
			sourceTypeText.setText(decode(-30331, -19690));
			break;
		case INTERNAL_TEST_REPO:
			sourceTypeText.setText(decode(-30323, 14259));
			break;
		default:
			throw new RuntimeException(decode(-30283, 18181));
		}
		outputPathText.setText(project.getOutputPath());
		TargetOutputType outputType = project.getOutputType();
		TargetSvnVersion version = project.getSvnVersion();
		switch (outputType) {
		case DUMP_FILE:
			outputTypeText.setText(decode(-30273, 6837));
			break;
		case REPOSITORY:
			outputTypeText.setText(decode(-30279, 31825) + (version != null ? version.getLabel() : decode(-30297, 23146)) + "");
			break;
		case EXCLUDE_FILE:
			outputTypeText.setText(decode(-30298, 18293));
			break;
		default:
			throw new RuntimeException(decode(-30308, -28976));
		}
		// Show the source paths configured in project
		String[] sources = project.getSources();
		if (sources.length == 1) {
			sourcePathLabel.setText(decode(-30304, -25218));
			sourcePathText.setText(sources[0]);
		} else if (sources.length == 2) {
			sourcePathLabel.setText(decode(-30305, -20192));
			sourcePathText.setText(sources[0] + "\n" + sources[1]);
		}
		if (project.isSnapshot())
			snapshotText.setText(decode(-30277, 28814));
		else
			snapshotText.setText(decode(-30326, 18658));
		validate();
	}
	
	public OperationMode getOperation() {
		return operation;
	}
	
	@Override
	public void dispose() {
		cancelled.set(true);
		super.dispose();
	}
	
	public void waitForCompletion() throws InterruptedException {
		cancelled.set(true);
		latch.await();
	}

	static void callOpenDialog(SubdivisionPage page) {
		page.openDialog();
	}

	static int callCountExistingSources(SubdivisionPage page) {
		return page.countExistingSources();
	}

	static AtomicBoolean getCancelled(SubdivisionPage page) {
		return page.cancelled;
	}

	static AtomicInteger getExistingSourceCount(SubdivisionPage page) {
		return page.existingSourceCount;
	}

	static CountDownLatch getLatch(SubdivisionPage page) {
		return page.latch;
	}

	static UISynchronize getUiSync(SubdivisionPage page) {
		return page.uiSync;
	}

	static ProjectModel getProject(SubdivisionPage page) {
		return page.project;
	}

	static TaskRunner getTaskRunner(SubdivisionPage page) {
		return page.taskRunner;
	}

	/**
	 * Removes the load-time mask from one part of the encoded string table.
	 */
	private static String unmask(String part, int key) {
		char[] chars = part.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
			case 0: mask = 2; break;
			case 1: mask = 100; break;
			case 2: mask = 65; break;
			case 3: mask = 90; break;
			case 4: mask = 19; break;
			case 5: mask = 61; break;
			default: mask = 4; break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Returns the string stored under the given id, decoding and caching it on first use.
	 */
	private static String decode(int id, int seed) {
		int slot = (id ^ 0xffff8998) & 0xffff;
		if (ENCODED[slot] == null || ENCODED[slot].isEmpty())
			return "";
		if (DECODED[slot] == null) {
			char[] chars = ENCODED[slot].toCharArray();
			int base;
			switch (chars[0] & 0xff) {
			case 0: base = 56; break;
			case 1: base = 89; break;
			case 2: base = 96; break;
			case 3: base = 14; break;
			case 4: base = 115; break;
			case 5: base = 53; break;
			case 6: base = 178; break;
			case 7: base = 62; break;
			case 8: base = 235; break;
			case 9: base = 106; break;
			case 10: base = 58; break;
			case 11: base = 105; break;
			case 12: base = 1; break;
			case 13: base = 247; break;
			case 14: base = 39; break;
			case 15: base = 139; break;
			case 16: base = 114; break;
			case 17: base = 239; break;
			case 18: base = 75; break;
			case 19: base = 186; break;
			case 20: base = 165; break;
			case 21: base = 4; break;
			case 22: base = 156; break;
			case 23: base = 33; break;
			case 24: base = 254; break;
			case 25: base = 152; break;
			case 26: base = 217; break;
			case 27: base = 41; break;
			case 28: base = 237; break;
			case 29: base = 153; break;
			case 30: base = 176; break;
			case 31: base = 136; break;
			case 32: base = 87; break;
			case 33: base = 104; break;
			case 34: base = 10; break;
			case 35: base = 40; break;
			case 36: base = 98; break;
			case 37: base = 16; break;
			case 38: base = 38; break;
			case 39: base = 122; break;
			case 40: base = 119; break;
			case 41: base = 97; break;
			case 42: base = 69; break;
			case 43: base = 202; break;
			case 44: base = 255; break;
			case 45: base = 132; break;
			case 46: base = 29; break;
			case 47: base = 143; break;
			case 48: base = 215; break;
			case 49: base = 149; break;
			case 50: base = 23; break;
			case 51: base = 6; break;
			case 52: base = 108; break;
			case 53: base = 157; break;
			case 54: base = 59; break;
			case 55: base = 52; break;
			case 56: base = 107; break;
			case 57: base = 112; break;
			case 58: base = 170; break;
			case 59: base = 121; break;
			case 60: base = 187; break;
			case 61: base = 109; break;
			case 62: base = 45; break;
			case 63: base = 32; break;
			case 64: base = 228; break;
			case 65: base = 185; break;
			case 66: base = 206; break;
			case 67: base = 150; break;
			case 68: base = 82; break;
			case 69: base = 209; break;
			case 70: base = 51; break;
			case 71: base = 117; break;
			case 72: base = 80; break;
			case 73: base = 2; break;
			case 74: base = 36; break;
			case 75: base = 190; break;
			case 76: base = 163; break;
			case 77: base = 19; break;
			case 78: base = 233; break;
			case 79: base = 207; break;
			case 80: base = 22; break;
			case 81: base = 251; break;
			case 82: base = 201; break;
			case 83: base = 120; break;
			case 84: base = 67; break;
			case 85: base = 85; break;
			case 86: base = 44; break;
			case 87: base = 212; break;
			case 88: base = 42; break;
			case 89: base = 218; break;
			case 90: base = 5; break;
			case 91: base = 154; break;
			case 92: base = 123; break;
			case 93: base = 20; break;
			case 94: base = 54; break;
			case 95: base = 50; break;
			case 96: base = 79; break;
			case 97: base = 129; break;
			case 98: base = 196; break;
			case 99: base = 232; break;
			case 100: base = 229; break;
			case 101: base = 244; break;
			case 102: base = 197; break;
			case 103: base = 241; break;
			case 104: base = 94; break;
			case 105: base = 221; break;
			case 106: base = 224; break;
			case 107: base = 177; break;
			case 108: base = 133; break;
			case 109: base = 0; break;
			case 110: base = 171; break;
			case 111: base = 225; break;
			case 112: base = 164; break;
			case 113: base = 60; break;
			case 114: base = 91; break;
			case 115: base = 175; break;
			case 116: base = 110; break;
			case 117: base = 222; break;
			case 118: base = 208; break;
			case 119: base = 55; break;
			case 120: base = 146; break;
			case 121: base = 179; break;
			case 122: base = 61; break;
			case 123: base = 37; break;
			case 124: base = 188; break;
			case 125: base = 71; break;
			case 126: base = 28; break;
			case 127: base = 131; break;
			case 128: base = 48; break;
			case 129: base = 252; break;
			case 130: base = 249; break;
			case 131: base = 30; break;
			case 132: base = 238; break;
			case 133: base = 159; break;
			case 134: base = 57; break;
			case 135: base = 68; break;
			case 136: base = 21; break;
			case 137: base = 246; break;
			case 138: base = 140; break;
			case 139: base = 147; break;
			case 140: base = 198; break;
			case 141: base = 174; break;
			case 142: base = 34; break;
			case 143: base = 125; break;
			case 144: base = 83; break;
			case 145: base = 184; break;
			case 146: base = 103; break;
			case 147: base = 214; break;
			case 148: base = 144; break;
			case 149: base = 35; break;
			case 150: base = 173; break;
			case 151: base = 236; break;
			case 152: base = 211; break;
			case 153: base = 26; break;
			case 154: base = 7; break;
			case 155: base = 25; break;
			case 156: base = 166; break;
			case 157: base = 216; break;
			case 158: base = 213; break;
			case 159: base = 93; break;
			case 160: base = 193; break;
			case 161: base = 169; break;
			case 162: base = 15; break;
			case 163: base = 127; break;
			case 164: base = 102; break;
			case 165: base = 161; break;
			case 166: base = 86; break;
			case 167: base = 183; break;
			case 168: base = 172; break;
			case 169: base = 243; break;
			case 170: base = 81; break;
			case 171: base = 27; break;
			case 172: base = 155; break;
			case 173: base = 100; break;
			case 174: base = 74; break;
			case 175: base = 66; break;
			case 176: base = 134; break;
			case 177: base = 9; break;
			case 178: base = 253; break;
			case 179: base = 13; break;
			case 180: base = 118; break;
			case 181: base = 142; break;
			case 182: base = 158; break;
			case 183: base = 76; break;
			case 184: base = 182; break;
			case 185: base = 24; break;
			case 186: base = 111; break;
			case 187: base = 151; break;
			case 188: base = 77; break;
			case 189: base = 90; break;
			case 190: base = 18; break;
			case 191: base = 78; break;
			case 192: base = 199; break;
			case 193: base = 43; break;
			case 194: base = 219; break;
			case 195: base = 92; break;
			case 196: base = 203; break;
			case 197: base = 227; break;
			case 198: base = 3; break;
			case 199: base = 245; break;
			case 200: base = 250; break;
			case 201: base = 148; break;
			case 202: base = 240; break;
			case 203: base = 181; break;
			case 204: base = 248; break;
			case 205: base = 141; break;
			case 206: base = 47; break;
			case 207: base = 180; break;
			case 208: base = 231; break;
			case 209: base = 101; break;
			case 210: base = 162; break;
			case 211: base = 204; break;
			case 212: base = 84; break;
			case 213: base = 135; break;
			case 214: base = 31; break;
			case 215: base = 11; break;
			case 216: base = 226; break;
			case 217: base = 200; break;
			case 218: base = 63; break;
			case 219: base = 168; break;
			case 220: base = 70; break;
			case 221: base = 195; break;
			case 222: base = 116; break;
			case 223: base = 160; break;
			case 224: base = 113; break;
			case 225: base = 8; break;
			case 226: base = 12; break;
			case 227: base = 220; break;
			case 228: base = 95; break;
			case 229: base = 88; break;
			case 230: base = 99; break;
			case 231: base = 126; break;
			case 232: base = 191; break;
			case 233: base = 145; break;
			case 234: base = 64; break;
			case 235: base = 124; break;
			case 236: base = 73; break;
			case 237: base = 137; break;
			case 238: base = 167; break;
			case 239: base = 189; break;
			case 240: base = 130; break;
			case 241: base = 194; break;
			case 242: base = 223; break;
			case 243: base = 192; break;
			case 244: base = 72; break;
			case 245: base = 234; break;
			case 246: base = 242; break;
			case 247: base = 230; break;
			case 248: base = 138; break;
			case 249: base = 210; break;
			case 250: base = 49; break;
			case 251: base = 65; break;
			case 252: base = 46; break;
			case 253: base = 205; break;
			case 254: base = 17; break;
			default: base = 128; break;
			}
			int lowKey = (seed & 0xff) - base;
			if (lowKey < 0)
				lowKey += 256;
			int highKey = ((seed & 0xffff) >>> 8) - base;
			if (highKey < 0)
				highKey += 256;
			for (int pos = 0; pos < chars.length; pos++) {
				if (pos % 2 == 0) {
					chars[pos] = (char) (chars[pos] ^ lowKey);
					lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[pos]) & 0xff;
				} else {
					chars[pos] = (char) (chars[pos] ^ highKey);
					highKey = ((highKey >>> 3 | highKey << 5) ^ chars[pos]) & 0xff;
				}
			}
			DECODED[slot] = new String(chars).intern();
		}
		return DECODED[slot];
	}

	/** Used for log messages. */
	private static final Logger log = Logger.getLogger(SubdivisionPage.class);
	/** The tool's working model. */
	private ProjectModel project;
	/** Decoded once when the class is loaded. */
	private final static String titleKey = decode(-30333, 5558);
}
