package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ConfirmNotifyEvent;
import com.gartetro.svn.tool.model.ConflictException;
import com.gartetro.svn.tool.model.ErrorFilter;
import com.gartetro.svn.tool.model.ErrorNotifyEvent;
import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.ExportException;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.InfoNotifyEvent;
import com.gartetro.svn.tool.model.ModeException;
import com.gartetro.svn.tool.model.OperationMode;
import com.gartetro.svn.tool.model.ProgressReporter;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.QuestionNotifyEvent;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.SourceException;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.SourceUrlResolver;
import com.gartetro.svn.tool.model.SourceWarning;
import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.tigris.subversion.svnclientadapter.SVNClientException;

/**
 * Runs the selected operation on the current model and reports failures in dialogs.
 */
@Singleton
@Creatable
public class SubdivisionController {
	
	private static final Logger log = Logger.getLogger(SubdivisionController.class);
	
	@Inject
	ISvnToolService svnToolService;
	
	@Inject
	IEventBroker eventBroker;
	
	
	ProjectModel model = null;

	@Inject
	TaskRunner taskRunner;

	@Inject
	EModelService modelService;
	@Inject
	MApplication application;

	@Inject
	EPartService partService;

	@Inject
	Shell shell;

	@Inject
	UISynchronize uiSync;

	@Inject
	IWorkbench workbench;

	@Inject
	MWindow window;

	@Inject
	ExecutionContext executionContext;

	private boolean loaded;

	private static SubdivisionController[] instances;

	/** Masked text constants, unmasked on first use by {@link #decode(int, int)}. */
	private static final String[] encodedStrings;

	private static final String[] decodedStrings;

	static {
		String[] encoded = new String[58];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char segmentLength = '\u001d';
		int position = -1;
		setInstances(null);
		int key = 25;
		boolean lastBlock = false;
		while (dataLength > 0) {
			position++;
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 127; break;
				case 1: mask = 81; break;
				case 2: mask = 80; break;
				case 3: mask = 25; break;
				case 4: mask = 67; break;
				case 5: mask = 101; break;
				default: mask = 81; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			encoded[count++] = new String(chars).intern();
			// each segment is followed by the length of the next one
			position += segmentLength;
			if (position < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// the second block has its own data and key
			lastBlock = true;
			data = "";
			dataLength = "".length();
			segmentLength = '\u000f';
			position = -1;
			key = 95;
		}
		encodedStrings = encoded;
		decodedStrings = new String[58];
	}

	public void setModel(final ProjectModel model) throws BackingStoreException {
		this.model = model;
		SourceSettingsUtil.save(this.model);
	}

	public void execute(final ProgressReporter reporter) throws SourceException, SourceWarning, DumpFileException, ExportException, 
								 ConfirmNotifyEvent, ErrorFilter, QuestionNotifyEvent, ErrorNotifyEvent, InfoNotifyEvent {
		log.info(decode(-26251, 1711));
		SourceInputType sourceType = this.model.getSourceInputType();
		if ( sourceType == null ) {
			throw new SourceException(decode(-26257, 26962));
		}
		
		OperationMode mode = this.model.getMode();
		if (mode == OperationMode.DELETE_FROM_REPO && !this.taskRunner.isDeleteEnabled()) {
			throw new SourceWarning(decode(-26291, -19613), false, false, false);
		} else if (mode == OperationMode.EXTRACT_FROM_REPO && !this.taskRunner.isExtractEnabled()) {
			throw new SourceWarning(decode(-26288, 19085), false, false, false);
		} else if (mode == OperationMode.SPLIT_REPO && !this.taskRunner.isSplitEnabled()) {
			throw new SourceWarning(decode(-26290, 11346), false, false, false);
		}

		final long usedMemory = this.taskRunner.getUsedMemory();

		if (this.model instanceof RepoSource) {
			return;
		}
		if ( sourceType == SourceInputType.REPO_FILE_SYSTEM_LOCATION ) {
			this.svnToolService.runFromUrl(SourceUrlResolver.toUrl(model.getSource()), this.taskRunner.getStore(), reporter, usedMemory);
		} else if (sourceType==SourceInputType.SVN_URL)  {
			if ( model.isDirect() ) {
				this.svnToolService.runDirectFromUrl(model.getSource(), this.taskRunner.getStore(), reporter, usedMemory);	
			} else {
				this.svnToolService.runFromUrl(model.getSource(), this.taskRunner.getStore(), reporter, usedMemory);
			}
		} else if (sourceType==SourceInputType.DUMP_FILE_SYSTEM_LOCATION ) {
			this.svnToolService.runFromDumpFile(model.getSource(), this.taskRunner.getStore(), reporter, usedMemory);	
		} else if (sourceType==SourceInputType.INTERNAL_TEST_REPO) {
			this.svnToolService.runTestRepo(model.getSource());
		} else if (sourceType==SourceInputType.DIAGNOSTICS_REPORT) {
			this.svnToolService.runDiagnostics(model.getSource());
		} else {
			throw new SourceException(decode(-26293, 6471)+sourceType.toString());
		}
		log.info( decode(-26261, 18963) );
		reporter.report(decode(-26277, -7095));
		model.update(this.svnToolService);
		
		log.info( decode(-26262, -23667) );
		eventBroker.post(decode(-26285, 24174), decode(-26271, -17284));
		
		model.finish();
		if (SubdivisionController.getInstances() != null)
			SubdivisionUtil.setFlags(new String[5]);
	}


	public void reset() {
		this.model = null;
		this.svnToolService.clear();
		log.info( decode(-26282, -11985) );
		eventBroker.post(decode(-26268, 20905), decode(-26250, 30033));
	}


	public ProjectModel getModel() {
		return model;
	}

	public void runWithProgress()  {
		log.info( decode(-26246, 3275) );
		this.loaded = false;
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(this.shell);
		try {
			dialog.run( true, true, new ProgressRunnable(this));
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof SourceWarning) {
				if (((SourceWarning) e.getCause()).isFatal()) {
					log.fatal(decode(-26267, 29745), e);
					ErrorDialog.openError(this.shell, decode(-26295, 12601), null
							, new Status(IStatus.ERROR, decode(-26253, -22585), e.getCause().getMessage()+decode(-26242, 6010)));
					workbench.close();
				} else {
					log.error(decode(-26259, 20466), e );
					ErrorDialog.openError(this.shell, decode(-26297, 31516), null
							, new Status(IStatus.ERROR, decode(-26249, -23868), e.getCause().getMessage()));
				}	
			} else if (e.getCause() instanceof ModeException) {
				log.error(decode(-26269, 21989), e.getCause());
				MultiStatus status = StatusFactory.create(e.getCause(), decode(-26249, -23868));
				ErrorDialog.openError(this.shell, decode(-26292, 16930), decode(-26298, -31032), status);
				ErrorWizardDialog wizardDialog = new ErrorWizardDialog(null, 
				                                                       new OptionsHelper(this.shell, this.uiSync, 
						                                                                   this.svnToolService, this, this.taskRunner, 
						                                                                   this.executionContext, true, this.executionContext.getMode() 
						                                                                   , true, true, true));
				wizardDialog.open();
			} else if (e.getCause() instanceof ExportException) {
				log.error(decode(-26279, 20875), e.getCause());
				MultiStatus status = StatusFactory.create(e.getCause(), decode(-26249, -23868));
				ErrorDialog.openError(this.shell, decode(-26255, 6705), 
						                          decode(-26256, 15691), status);
			} else if (e.getCause() instanceof SourceException && 
					(e.getCause().getCause() instanceof SVNClientException)) {
				if (e.getCause().getCause().getMessage().contains(decode(-26248, 23425))) {
					log.error(decode(-26289, -2436), e.getCause());
					MultiStatus status = StatusFactory.create(e.getCause(), decode(-26249, -23868));
					ErrorDialog.openError(this.shell, decode(-26241, -12508), 
							                          decode(-26274, 20366), status);
				} else {
					log.error(decode(-26245, 17990), e.getCause());
					MultiStatus status = StatusFactory.create(e.getCause(), decode(-26249, -23868));
					ErrorDialog.openError(this.shell, decode(-26281, -9180), decode(-26258, 2918), status);
					ErrorWizardDialog wizardDialog = new ErrorWizardDialog(null, 
					                                                       new OptionsHelper(this.shell, this.uiSync, 
							                                                                   this.svnToolService, this, 
							                                                                   this.taskRunner, 
							                                                                   this.executionContext, true, 
							                                                                   this.executionContext.getMode(), true
							                                                                   , true, false));
					wizardDialog.open();
				}
			} else if (e.getCause() instanceof SourceException && 
			           (e.getCause().getCause() instanceof FileNotFoundException)) {
				log.error(decode(-26245, 17990), e.getCause());
				MultiStatus status = StatusFactory.create(e.getCause().getCause(), decode(-26249, -23868));
				ErrorDialog.openError(this.shell, decode(-26275, -22693), 
				                      e.getCause().getMessage(), status);
			} else if (e.getCause() instanceof SourceException && 
					         (e.getCause().getCause() instanceof ConflictException)) {
				log.error(decode(-26245, 17990), e.getCause());
				MultiStatus status = StatusFactory.create(e.getCause().getCause(), decode(-26249, -23868));
				ErrorDialog.openError(this.shell, decode(-26272, 12795)
						                        , decode(-26296, -18729), status);
			} else {
				log.error(decode(-26283, 16825), e.getCause() );
				MultiStatus status = StatusFactory.create(e.getCause(), decode(-26249, -23868));
				ErrorDialog.openError(this.shell, decode(-26243, -23838), decode(-26254, -18628), status);
				ErrorWizardDialog wizardDialog = new ErrorWizardDialog(null, 
				                                                       new OptionsHelper(this.shell, this.uiSync, 
						                                                                   this.svnToolService, 
						                                                                   this, 
						                                                                   this.taskRunner, 
						                                                                   this.executionContext, 
						                                                                   true, 
						                                                                   this.executionContext.getMode(), 
						                                                                   true, true, false));
				wizardDialog.open();
			}
		} catch (InterruptedException e) {
			log.error(decode(-26264, -6598), e );
			ErrorDialog.openError(this.shell, decode(-26243, -23838), decode(-26247, 17125)
					, new Status(IStatus.ERROR, decode(-26249, -23868), e.getMessage(), e))
					;
		} finally {
			if (!this.loaded) {
				reset();
			}
		}
	}

	public void markDirty() {
		OperationMode mode = getModel().getMode();
		switch (mode) {
		case SPLIT_REPO:
			setElementDirty(this.modelService.find(decode(-26252, 2001), this.application));
			break;
		case EXTRACT_FROM_REPO:
			setElementDirty(this.modelService.find(decode(-26265, 18752), this.application));
			break;
		case DELETE_FROM_REPO:
			setElementDirty(this.modelService.find(decode(-26286, -2307), this.application));
			break;
		case DIAGNOSTICS_MODE:
			setElementDirty(this.modelService.find(decode(-26263, -32745), this.application));
			break;
		default:
			throw new RuntimeException(decode(-26287, -16234) + mode);
		}
	}

	public void clearDirty() {
		OperationMode mode = getModel().getMode();
		switch (mode) {
		case SPLIT_REPO:
			clearElementDirty(this.modelService.find(decode(-26284, -21836), this.application));
			break;
		case EXTRACT_FROM_REPO:
			clearElementDirty(this.modelService.find(decode(-26266, -25792), this.application));
			break;
		case DELETE_FROM_REPO:
			clearElementDirty(this.modelService.find(decode(-26276, 5873), this.application));
			break;
		case DIAGNOSTICS_MODE:
			clearElementDirty(this.modelService.find(decode(-26280, 10641), this.application));
			break;
		default:
			throw new RuntimeException(decode(-26270, -18473) + mode);
		}
	}

	private void setElementDirty(MUIElement element)
	{
		if (element instanceof MDirtyable)
			((MDirtyable)element).setDirty(true);
	}

	private void clearElementDirty(MUIElement element)
	{
		if (element instanceof MDirtyable)
			((MDirtyable)element).setDirty(false);
	}

	private void refreshUi() {
		log.info(decode(-26278, -26854));
		this.uiSync.syncExec(new DirtyTask(this));
	}

	private void fireConfirmEvent(ConfirmNotifyEvent event) {
		log.info(decode(-26294, -29073));
		this.uiSync.syncExec(new ConfirmTask(this, event)); 
	}

	private void fireQuestionEvent(QuestionNotifyEvent event) {
		log.info(decode(-26273, 23689));
		this.uiSync.syncExec(new QuestionTask(this, event));
	}

	private void fireErrorEvent(ErrorNotifyEvent event) {
		log.info(decode(-26260, -23127));
		this.uiSync.syncExec(new ErrorTask(this, event));
	}

	private void fireInfoEvent(InfoNotifyEvent event) {
		log.info(decode(-26244, -16570));
		this.uiSync.syncExec(new InfoTask(this, event));
	}

	static Logger getLog() {
		return log;
	}

	static void doRefreshUi(SubdivisionController controller) {
		controller.refreshUi();
	}

	static void doFireConfirmEvent(SubdivisionController controller, ConfirmNotifyEvent event) {
		controller.fireConfirmEvent(event);
	}

	static void doFireQuestionEvent(SubdivisionController controller, QuestionNotifyEvent event) {
		controller.fireQuestionEvent(event);
	}

	static void doFireErrorEvent(SubdivisionController controller, ErrorNotifyEvent event) {
		controller.fireErrorEvent(event);
	}

	static void setLoaded(SubdivisionController controller, boolean loaded) {
		controller.loaded = loaded;
	}

	static void doFireInfoEvent(SubdivisionController controller, InfoNotifyEvent event) {
		controller.fireInfoEvent(event);
	}

	public static void setInstances(SubdivisionController[] instances) {
		SubdivisionController.instances = instances;
	}

	public static SubdivisionController[] getInstances() {
		return instances;
	}

	// Unmasks the text constant selected by id with the given seed and caches it.
	private static String decode(int id, int seed) {
		int index = (id ^ 0xffff997f) & 0xffff;
		if (encodedStrings[index] == null || encodedStrings[index].isEmpty())
			return "";
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
			case 0: offset = 192; break;
			case 1: offset = 99; break;
			case 2: offset = 98; break;
			case 3: offset = 81; break;
			case 4: offset = 126; break;
			case 5: offset = 13; break;
			case 6: offset = 178; break;
			case 7: offset = 55; break;
			case 8: offset = 217; break;
			case 9: offset = 122; break;
			case 10: offset = 187; break;
			case 11: offset = 239; break;
			case 12: offset = 123; break;
			case 13: offset = 59; break;
			case 14: offset = 243; break;
			case 15: offset = 252; break;
			case 16: offset = 231; break;
			case 17: offset = 95; break;
			case 18: offset = 124; break;
			case 19: offset = 47; break;
			case 20: offset = 1; break;
			case 21: offset = 162; break;
			case 22: offset = 72; break;
			case 23: offset = 121; break;
			case 24: offset = 29; break;
			case 25: offset = 207; break;
			case 26: offset = 110; break;
			case 27: offset = 7; break;
			case 28: offset = 143; break;
			case 29: offset = 223; break;
			case 30: offset = 30; break;
			case 31: offset = 54; break;
			case 32: offset = 237; break;
			case 33: offset = 138; break;
			case 34: offset = 247; break;
			case 35: offset = 114; break;
			case 36: offset = 15; break;
			case 37: offset = 140; break;
			case 38: offset = 218; break;
			case 39: offset = 94; break;
			case 40: offset = 198; break;
			case 41: offset = 246; break;
			case 42: offset = 22; break;
			case 43: offset = 58; break;
			case 44: offset = 241; break;
			case 45: offset = 28; break;
			case 46: offset = 141; break;
			case 47: offset = 120; break;
			case 48: offset = 221; break;
			case 49: offset = 115; break;
			case 50: offset = 177; break;
			case 51: offset = 49; break;
			case 52: offset = 254; break;
			case 53: offset = 92; break;
			case 54: offset = 12; break;
			case 55: offset = 155; break;
			case 56: offset = 213; break;
			case 57: offset = 51; break;
			case 58: offset = 86; break;
			case 59: offset = 170; break;
			case 60: offset = 249; break;
			case 61: offset = 242; break;
			case 62: offset = 220; break;
			case 63: offset = 233; break;
			case 64: offset = 63; break;
			case 65: offset = 161; break;
			case 66: offset = 6; break;
			case 67: offset = 137; break;
			case 68: offset = 204; break;
			case 69: offset = 31; break;
			case 70: offset = 216; break;
			case 71: offset = 106; break;
			case 72: offset = 96; break;
			case 73: offset = 62; break;
			case 74: offset = 34; break;
			case 75: offset = 83; break;
			case 76: offset = 134; break;
			case 77: offset = 77; break;
			case 78: offset = 44; break;
			case 79: offset = 10; break;
			case 80: offset = 197; break;
			case 81: offset = 16; break;
			case 82: offset = 64; break;
			case 83: offset = 234; break;
			case 84: offset = 102; break;
			case 85: offset = 2; break;
			case 86: offset = 130; break;
			case 87: offset = 38; break;
			case 88: offset = 168; break;
			case 89: offset = 101; break;
			case 90: offset = 136; break;
			case 91: offset = 105; break;
			case 92: offset = 226; break;
			case 93: offset = 74; break;
			case 94: offset = 65; break;
			case 95: offset = 164; break;
			case 96: offset = 135; break;
			case 97: offset = 127; break;
			case 98: offset = 240; break;
			case 99: offset = 26; break;
			case 100: offset = 129; break;
			case 101: offset = 56; break;
			case 102: offset = 82; break;
			case 103: offset = 222; break;
			case 104: offset = 236; break;
			case 105: offset = 57; break;
			case 106: offset = 32; break;
			case 107: offset = 194; break;
			case 108: offset = 9; break;
			case 109: offset = 227; break;
			case 110: offset = 228; break;
			case 111: offset = 11; break;
			case 112: offset = 245; break;
			case 113: offset = 181; break;
			case 114: offset = 199; break;
			case 115: offset = 0; break;
			case 116: offset = 185; break;
			case 117: offset = 85; break;
			case 118: offset = 88; break;
			case 119: offset = 23; break;
			case 120: offset = 145; break;
			case 121: offset = 18; break;
			case 122: offset = 14; break;
			case 123: offset = 214; break;
			case 124: offset = 151; break;
			case 125: offset = 109; break;
			case 126: offset = 128; break;
			case 127: offset = 78; break;
			case 128: offset = 209; break;
			case 129: offset = 211; break;
			case 130: offset = 112; break;
			case 131: offset = 116; break;
			case 132: offset = 196; break;
			case 133: offset = 191; break;
			case 134: offset = 238; break;
			case 135: offset = 225; break;
			case 136: offset = 203; break;
			case 137: offset = 189; break;
			case 138: offset = 27; break;
			case 139: offset = 100; break;
			case 140: offset = 46; break;
			case 141: offset = 89; break;
			case 142: offset = 118; break;
			case 143: offset = 148; break;
			case 144: offset = 111; break;
			case 145: offset = 188; break;
			case 146: offset = 20; break;
			case 147: offset = 90; break;
			case 148: offset = 107; break;
			case 149: offset = 219; break;
			case 150: offset = 50; break;
			case 151: offset = 210; break;
			case 152: offset = 146; break;
			case 153: offset = 159; break;
			case 154: offset = 163; break;
			case 155: offset = 250; break;
			case 156: offset = 195; break;
			case 157: offset = 73; break;
			case 158: offset = 171; break;
			case 159: offset = 52; break;
			case 160: offset = 208; break;
			case 161: offset = 67; break;
			case 162: offset = 144; break;
			case 163: offset = 21; break;
			case 164: offset = 97; break;
			case 165: offset = 132; break;
			case 166: offset = 205; break;
			case 167: offset = 186; break;
			case 168: offset = 215; break;
			case 169: offset = 158; break;
			case 170: offset = 176; break;
			case 171: offset = 41; break;
			case 172: offset = 255; break;
			case 173: offset = 91; break;
			case 174: offset = 42; break;
			case 175: offset = 173; break;
			case 176: offset = 206; break;
			case 177: offset = 84; break;
			case 178: offset = 248; break;
			case 179: offset = 103; break;
			case 180: offset = 69; break;
			case 181: offset = 166; break;
			case 182: offset = 184; break;
			case 183: offset = 229; break;
			case 184: offset = 35; break;
			case 185: offset = 167; break;
			case 186: offset = 154; break;
			case 187: offset = 190; break;
			case 188: offset = 108; break;
			case 189: offset = 183; break;
			case 190: offset = 25; break;
			case 191: offset = 133; break;
			case 192: offset = 75; break;
			case 193: offset = 253; break;
			case 194: offset = 224; break;
			case 195: offset = 160; break;
			case 196: offset = 169; break;
			case 197: offset = 139; break;
			case 198: offset = 165; break;
			case 199: offset = 235; break;
			case 200: offset = 71; break;
			case 201: offset = 40; break;
			case 202: offset = 48; break;
			case 203: offset = 152; break;
			case 204: offset = 39; break;
			case 205: offset = 202; break;
			case 206: offset = 157; break;
			case 207: offset = 175; break;
			case 208: offset = 79; break;
			case 209: offset = 200; break;
			case 210: offset = 172; break;
			case 211: offset = 153; break;
			case 212: offset = 119; break;
			case 213: offset = 230; break;
			case 214: offset = 60; break;
			case 215: offset = 66; break;
			case 216: offset = 232; break;
			case 217: offset = 53; break;
			case 218: offset = 70; break;
			case 219: offset = 17; break;
			case 220: offset = 33; break;
			case 221: offset = 76; break;
			case 222: offset = 117; break;
			case 223: offset = 87; break;
			case 224: offset = 19; break;
			case 225: offset = 150; break;
			case 226: offset = 125; break;
			case 227: offset = 179; break;
			case 228: offset = 61; break;
			case 229: offset = 142; break;
			case 230: offset = 24; break;
			case 231: offset = 149; break;
			case 232: offset = 5; break;
			case 233: offset = 80; break;
			case 234: offset = 201; break;
			case 235: offset = 36; break;
			case 236: offset = 131; break;
			case 237: offset = 43; break;
			case 238: offset = 182; break;
			case 239: offset = 147; break;
			case 240: offset = 244; break;
			case 241: offset = 180; break;
			case 242: offset = 37; break;
			case 243: offset = 212; break;
			case 244: offset = 45; break;
			case 245: offset = 251; break;
			case 246: offset = 93; break;
			case 247: offset = 4; break;
			case 248: offset = 8; break;
			case 249: offset = 3; break;
			case 250: offset = 104; break;
			case 251: offset = 156; break;
			case 252: offset = 174; break;
			case 253: offset = 68; break;
			case 254: offset = 193; break;
			default: offset = 113; break;
			}
			int evenKey = (seed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}
}
