/*
 * Builds and runs a workbench part that shows the model from svnToolService.getRoot() in a
 * multi-column tree, with back/forward history buttons, a filter box and a bottom toolbar.
 * createPartControl wires each column to label providers and editing supports that share the
 * IndexedResolver taken once from the controller. User actions arrive through listener classes
 * that get the part instance and reach its private state only through the package-private static
 * accessors near the end. Event-broker topics reload, clear, refresh, reveal or bulk-select tree
 * content, and failures end in an error dialog followed by an OptionsDialog. Every user-visible
 * text, key and id is read at run time through decode, whose table the static initializer fills
 * before anything else runs.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ExecutionContext;
import com.gartetro.svn.tool.model.FeatureFlags;
import com.gartetro.svn.tool.model.GroupNode;
import com.gartetro.svn.tool.model.IndexedResolver;
import com.gartetro.svn.tool.model.ModelException;
import com.gartetro.svn.tool.model.ModelRoot;
import com.gartetro.svn.tool.model.SelectionEvent;
import com.gartetro.svn.tool.model.SelectionState;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.subdivision.OptionsDialog;
import com.gartetro.svn.tool.subdivision.OptionsHelper;
import com.gartetro.svn.tool.subdivision.SplitView;
import com.gartetro.svn.tool.subdivision.StatusFactory;
import com.gartetro.svn.tool.subdivision.StyledToolTipSupport;
import com.gartetro.svn.tool.subdivision.SubdivisionController;
import com.gartetro.svn.tool.subdivision.TaskRunner;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;

import ixtavio.PluginImages;
import ixtavio.SwtResources;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.osgi.service.log.LogService;

/**
 * Part class registered through the SplitView contract; the expand, collapse and reveal operations
 * below are its overrides of that interface.
 */
public class ViewSplitPartNew implements SplitView
{
    /**
     * Assigned in the static initializer after the string table exists, since it is used only
     * through decode-based messages.
     */
    private static final Logger logger;

    private static final String DEFAULT_TEXT;

    @Inject
    ESelectionService selectionService;
    @Inject
    ISvnToolService svnToolService;
    @Inject
    SubdivisionController controller;
    @Inject
    MDirtyable dirtyable;
    @Inject
    Shell shell;
    @Inject
    UISynchronize uiSync;
    @Inject
    IProgressService progressService;
    @Inject
    LogService logService;
    @Inject
    IExtensionRegistry extensionRegistry;
    @Inject
    ExecutionContext executionContext;
    @Inject
    TaskRunner taskRunner;

    @Inject
    IEventBroker eventBroker;

    /**
     * Null until createPartControl runs, which is why every event handler checks it before
     * touching the tree.
     */
    private TreeViewer treeViewer;

    /**
     * Taken from the controller once during createPartControl and handed to each editing support
     * and most label providers, so they all read and write the same resolver instance.
     */
    private IndexedResolver projectModel;

    private Text filterText;

    /**
     * Navigation history of selected nodes; onSelectionChanged pushes into it and
     * updateNavigationButtons mirrors canGoBack and canGoForward onto the two buttons.
     */
    private SelectionState<GroupNode> selectionState;

    private Button backButton;
    private Button forwardButton;
    private Button expandButton;
    private Button filterCheckbox;

    /**
     * Not read or written by this class itself; the listeners and runnables use isBusy and setBusy
     * to share it.
     */
    private boolean busy = false;

    /**
     * Enabled exactly while the filter box is highlighted, because setFilterHighlight switches
     * both together.
     */
    private Button clearButton;

    /**
     * Resolved once at class load with default false; combined with FeatureFlags.isEnabled() it
     * decides whether the type and action columns are created.
     */
    private static final boolean filterEnabled;

    // Encoded string table, read through decode( int, int ).
    private static final String[] ENCODED;

    // Cache of already decoded strings.
    private static final String[] DECODED;

    /**
     * Order matters here: ENCODED and DECODED must be assigned before the first decode call,
     * because decode indexes both arrays, and DEFAULT_TEXT and filterEnabled depend on decode.
     */
    static
    {
        // Fixed capacity of 55 parts; a data block holding more parts than that would make
        // parts[count++] throw ArrayIndexOutOfBoundsException.
        String[] parts = new String[55];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first part length comes from this constant; each later length is read from the
        // character that follows the previous part.
        char partLength = '\u00ab';
        // Starts at -1 so the increment at the top of the loop lands on 0; with a first length of
        // 3 the part spans 0..2, its successor's length sits at 3, and the next increment moves
        // past it to 4.
        int index = -1;
        int key = 17;
        boolean lastData = false;
        // Runs while the current block has characters; an empty block means no parts are read from
        // it.
        while ( dataLength > 0 )
        {
            index++;
            // substring throws StringIndexOutOfBoundsException if a length runs past the end of
            // the block, so each stored length must fit the remaining data.
            char[] chars = data.substring( index, index + partLength ).toCharArray();
            int pos = 0;
            do
            {
                // Each character is XORed with the block key combined with a seven-step cycle of
                // partKey values, so position 9 uses partKey(2); applying the same XOR twice
                // returns the input.
                chars[pos] = (char) ( chars[pos] ^ ( key ^ partKey( pos % 7 ) ) );
                pos++;
            }
            while ( pos < chars.length );
            // Parts are interned and stored in read order, so a part's slot in ENCODED is its
            // position across both blocks.
            parts[count++] = new String( chars ).intern();
            // After a part, index points at the next length character; if it is still inside the
            // block the length is read and the loop continues, otherwise the code moves to the
            // second block or stops.
            if ( ( index += partLength ) < dataLength )
            {
                partLength = data.charAt( index );
                continue;
            }
            // lastData is only set after the switch to the second block, so running out of data a
            // second time ends the loop.
            if ( lastData )
            {
                break;
            }
            // continue with the second data block
            data = "";
            // The second block restarts with its own first length, index -1 and a different key,
            // and count keeps growing so its parts follow the first block's in the same array.
            dataLength = data.length();
            partLength = '\u0190';
            index = -1;
            key = 109;
            lastData = true;
        }
        // DECODED has the same 55 slots as ENCODED and starts all null, so every slot is decoded
        // lazily on its first decode call.
        ENCODED = parts;
        DECODED = new String[55];
        DEFAULT_TEXT = decode( -18142, -4789 );
        logger = Logger.getLogger( ViewSplitPartNew.class );
        // FeatureFlags.resolve receives two decoded arguments and false as the fallback value.
        filterEnabled = FeatureFlags.resolve( decode( -18123, -11719 ), decode( -18131, -9990 ), false );
    }

    @Inject
    public ViewSplitPartNew()
    {
    }

    @PostConstruct
    public void createPartControl( Composite parent, final EMenuService menuService, IWorkbench workbench,
        final MPart part )
    {
        // A fresh history per creation of the part controls, so back and forward start with
        // nothing to navigate.
        this.selectionState = new SelectionState<>();

        // Captured once here; the editing supports and label providers built below keep this
        // reference rather than asking the controller again.
        this.projectModel = this.controller.getModel();

        // Create top-level layout with 4 columns: back button, forward button, filter textbox, clear button.
        GridLayout layout = new GridLayout( 4, false );
        // Four columns hold back, forward, filter text and clear button on the top row; the tree
        // and the bottom toolbar each span all four.
        parent.setLayout( layout );

        // Create top-left context navigation buttons (back/forward).
        this.backButton = new Button( parent, SWT.NONE );
        // Stays disabled until updateNavigationButtons finds history to go back to.
        this.backButton.setEnabled( false ); // no history yet, disabled
        // Each listener receives the part itself so it can reach private state through the static
        // accessors.
        this.backButton.addSelectionListener( new SplitFirstItemListener(this) );
        this.backButton.setImage( PluginImages.getImage( decode( -18119, -7819 ), decode( -18124, 24271 ) ) );
        this.backButton.setToolTipText( decode( -18137, -14601 ) );

        this.forwardButton = new Button( parent, SWT.NONE );
        this.forwardButton.setEnabled( false ); // no forward stack, disabled
        this.forwardButton.addSelectionListener( new SplitLastItemListener(this) );
        this.forwardButton.setImage( PluginImages.getImage( decode( -18119, -7819 ), decode( -18145, -5892 ) ) );
        this.forwardButton.setToolTipText( decode( -18150, 13244 ) );

        // Create filter text input.
        this.filterText = new Text( parent, SWT.BORDER );
        // Filter text input reacts to key presses and to text changes through two separate
        // listeners added below.
        this.filterText.setFont( SwtResources.getFont( decode( -18155, 21692 ), 10, SWT.NORMAL ) );
        this.filterText.setBackground( SwtResources.getColor( SWT.COLOR_WHITE ) );
        this.filterText.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, false, 1, 1 ) );
        this.filterText.addKeyListener( new FilterKeyListener(this) );
        this.filterText.addModifyListener( new SplitNameModifyListener(this) );

        this.clearButton = new Button( parent, SWT.NONE );
        // Disabled until setFilterHighlight(true) marks the filter as active.
        this.clearButton.setEnabled( false );
        this.clearButton.addSelectionListener( new RefreshSplitListener(this) );
        this.clearButton.setText( decode( -18125, -638 ) );

        // Create the tree viewer.
        this.treeViewer = new TreeViewer( parent, SWT.BORDER | SWT.FULL_SELECTION );
        // Double clicks on tree rows go to a listener that also receives the part.
        this.treeViewer.addDoubleClickListener( new TreeDoubleClickListener(this) );

        Tree tree = this.treeViewer.getTree();
        // Grabs both directions and spans all four layout columns, so the tree takes the space the
        // top row and toolbar leave.
        tree.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, true, 4, 1 ) );
        tree.setHeaderVisible( true );

        // column 1: name column
        TreeViewerColumn nameTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn nameColumn = nameTreeViewerColumn.getColumn();
        // Column widths are fixed pixel values; only the name column is wider than the two narrow
        // status and revision columns.
        nameColumn.setWidth( 250 );
        nameColumn.setText( decode( -18126, 26582 ) );

        TreeViewerColumn statusColumn = new TreeViewerColumn( this.treeViewer, SWT.RIGHT );
        TreeColumn statusColumnName = statusColumn.getColumn();
        statusColumnName.setToolTipText( decode( -18153, -9775 ) );
        statusColumnName.setWidth( 55 );
        statusColumnName.setText( decode( -18143, 21759 ) );

        TreeViewerColumn revColumn = new TreeViewerColumn( this.treeViewer, SWT.RIGHT );
        TreeColumn revColumnName = revColumn.getColumn();
        revColumnName.setToolTipText( decode( -18159, -20394 ) );
        revColumnName.setWidth( 55 );
        revColumnName.setText( decode( -18117, -32718 ) );

        TreeViewerColumn firstLevelTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn firstLevelColumn = firstLevelTreeViewerColumn.getColumn();
        firstLevelColumn.setWidth( 130 );
        firstLevelColumn.setToolTipText( decode( -18157, -9668 ) );
        firstLevelColumn.setText( decode( -18176, 21030 ) );
        // Level 1 editing support; it receives the viewer, the shared resolver and the services it
        // needs to run work, mark the part dirty and report progress.
        firstLevelTreeViewerColumn.setEditingSupport( new CheckEditingSupport( this.shell, firstLevelTreeViewerColumn.getViewer(),
                                                                               this.projectModel, 1, dirtyable, uiSync, svnToolService, controller, taskRunner, executionContext, progressService ) );

        TreeViewerColumn secondLevelTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn secondLevelColumn = secondLevelTreeViewerColumn.getColumn();
        secondLevelColumn.setWidth( 130 );
        secondLevelColumn.setToolTipText( decode( -18134, 27568 ) );
        secondLevelColumn.setText( decode( -18129, 30929 ) );
        // Same editing support type as the first-level column but with level 2; the
        // ValueLabelProvider below uses the same level numbers so each column shows what it edits.
        secondLevelTreeViewerColumn.setEditingSupport( new CheckEditingSupport( this.shell, secondLevelTreeViewerColumn.getViewer(),
                                                                               this.projectModel, 2, dirtyable, uiSync, svnToolService, controller, taskRunner, executionContext, progressService ) );

        TreeViewerColumn indexTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn indexColumn = indexTreeViewerColumn.getColumn();
        indexColumn.setWidth( 40 );
        indexColumn.setToolTipText( decode( -18133, 430 ) );
        indexColumn.setText( decode( -18116, 31355 ) );

        TreeViewerColumn firstNewIndexTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn firstNewIndexColumn = firstNewIndexTreeViewerColumn.getColumn();
        firstNewIndexColumn.setToolTipText( decode( -18132, 6016 ) );
        firstNewIndexColumn.setWidth( 239 );
        firstNewIndexColumn.setText( decode( -18152, 17866 ) );
        // The indexed check columns pass level 1 and level 2 to IndexedCheckEditingSupport,
        // matching the TextLabelProvider levels set later.
        firstNewIndexTreeViewerColumn.setEditingSupport( new IndexedCheckEditingSupport( firstNewIndexTreeViewerColumn.getViewer(),
                                                                                     this.projectModel, 1 ) );

        TreeViewerColumn secondNewIndexTreeViewerColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
        TreeColumn secondNewIndexColumn = secondNewIndexTreeViewerColumn.getColumn();
        secondNewIndexColumn.setToolTipText( decode( -18136, 788 ) );
        secondNewIndexColumn.setWidth( 239 );
        secondNewIndexColumn.setText( decode( -18154, -10462 ) );
        secondNewIndexTreeViewerColumn.setEditingSupport( new IndexedCheckEditingSupport( firstNewIndexTreeViewerColumn.getViewer(),
                                                                                      this.projectModel, 2 ) );

        TreeViewerColumn typeColumn = null;
        TreeViewerColumn actionTypeColumn = null;

        // typeColumn and actionTypeColumn stay null unless this condition holds; the same
        // condition guards their label providers further down.
        if ( filterEnabled || FeatureFlags.isEnabled() )
        {
            // type name column
            typeColumn = new TreeViewerColumn( this.treeViewer, SWT.NONE );
            TreeColumn typeColumnName = typeColumn.getColumn();
            typeColumnName.setWidth( 239 );
            typeColumnName.setText( decode( -18149, 32404 ) );

            // action name column
            actionTypeColumn = new TreeViewerColumn( this.treeViewer, SWT.RIGHT );
            TreeColumn actionTypeColumnName = actionTypeColumn.getColumn();
            actionTypeColumnName.setToolTipText( decode( -18130, 7557 ) );
            actionTypeColumnName.setWidth( 55 );
            actionTypeColumnName.setText( decode( -18122, 28489 ) );
        }

        // Set up label providers.
        ResourceManager resourceManager = JFaceResources.getResources();
        // LocalResourceManager is tied to parent, so resources it allocates are released when
        // parent is disposed; the ImageRegistry on top of it is shared by all label providers.
        LocalResourceManager localResources = new LocalResourceManager( resourceManager, parent );
        ImageRegistry imageRegistry = new ImageRegistry( localResources );

        FontRegistry fontRegistry = JFaceResources.getFontRegistry();
        // Two colours, grey and blue, are put into the global JFace colour registry under decoded
        // keys so label providers can look them up by name.
        JFaceResources.getColorRegistry().put( decode( -18174, -15110 ), new RGB( 100, 100, 100 ) );
        JFaceResources.getColorRegistry().put( decode( -18138, 31138 ), new RGB( 0, 0, 255 ) );

        // The name provider also gets the viewer and the resolver in addition to the shared image
        // and font registries.
        nameTreeViewerColumn.setLabelProvider( new NameLabelProvider( imageRegistry, fontRegistry, this.projectModel,
                                                                 this.treeViewer ) );
        statusColumn.setLabelProvider( new StatusLabelProvider( imageRegistry ) );
        revColumn.setLabelProvider( new RevisionLabelProvider( imageRegistry ) );
        firstLevelTreeViewerColumn.setLabelProvider( new ValueLabelProvider( imageRegistry, this.projectModel, 1 ) );
        secondLevelTreeViewerColumn.setLabelProvider( new ValueLabelProvider( imageRegistry, this.projectModel, 2 ) );
        indexTreeViewerColumn.setLabelProvider( new IconLabelProvider( imageRegistry, this.projectModel ) );
        firstNewIndexTreeViewerColumn.setLabelProvider( new TextLabelProvider( imageRegistry, this.projectModel, 1 ) );
        secondNewIndexTreeViewerColumn.setLabelProvider( new TextLabelProvider( imageRegistry, this.projectModel, 2 ) );

        if ( filterEnabled || FeatureFlags.isEnabled() )
        {
            typeColumn.setLabelProvider( new TypeNameLabelProvider() );
            actionTypeColumn.setLabelProvider( new ActionLabelProvider( imageRegistry ) );
        }

        // set up tree content provider
        this.treeViewer.setContentProvider( new PartsTreeContentProvider() );

        ModelRoot root = this.svnToolService.getRoot();
        // JFace requires the content provider to be set before setInput, which is why the content
        // provider line comes first.
        this.treeViewer.setInput( root );

        // Enables styled tool tips on the tree after its input is set.
        StyledToolTipSupport.enable( this.treeViewer );

        // Selection changes in the tree go to a listener holding the part.
        this.treeViewer.addSelectionChangedListener( new SplitSelectionListener(this) );

        // The comparator is given the part, so sorting can depend on part state.
        treeViewer.setComparator( new NodeComparator( this ) );

        // Create bottom panel with a check box and a button.
        Composite toolbar = new Composite( parent, SWT.NONE );
        // Two-column toolbar with zero margins so its contents line up with the tree edges.
        GridLayout toolbarLayout = new GridLayout( 2, false );
        toolbarLayout.marginWidth = 0;
        toolbarLayout.marginHeight = 0;
        toolbar.setLayout( toolbarLayout );
        toolbar.setLayoutData( new GridData( GridData.FILL, SWT.CENTER, false, false, 4, 1 ) );

        this.filterCheckbox = new Button( toolbar, SWT.CHECK );
        this.filterCheckbox.setLayoutData( new GridData( SWT.RIGHT, SWT.CENTER, true, false, 1, 1 ) );
        this.filterCheckbox.setSize( 225, 16 );
        this.filterCheckbox.addSelectionListener( new SplitPartContext(this) );
        // The check box starts selected; its listener receives the part to act on later changes.
        this.filterCheckbox.setSelection( true );
        this.filterCheckbox.setToolTipText( decode( -18118, -29732 ) );
        this.filterCheckbox.setText( decode( -18120, -20853 ) );

        this.expandButton = new Button( toolbar, SWT.NONE );
        this.expandButton.setSize( 142, 34 );
        this.expandButton.setFont( SwtResources.getFont( decode( -18121, -30870 ), 10, SWT.BOLD ) );
        this.expandButton.setImage( PluginImages.getImage( decode( -18119, -7819 ), decode( -18135, 26907 ) ) );
        this.expandButton.addSelectionListener( new SplitOpenDialogListener(this) );
        this.expandButton.setText( decode( -18172, -25019 ) );

        // Registers the tree's control for the context menu with a decoded menu id.
        menuService.registerContextMenu( this.treeViewer.getControl(), decode( -18151, 16001 ) );

        // Label is a decoded prefix, the project folder's name, a decoded separator and the model
        // path, all read from the controller's current model.
        part.setLabel( decode( -18170, -3222 ) + this.controller.getModel().getProjectFolder().getName() + decode( -18139, -25724 ) + this.controller.getModel().getPath() );
    }

    // ---------------- Helper Methods ----------------

    private void applyFilter()
    {
        // The text is used verbatim, so leading or trailing spaces take part in the search and in
        // the number parse below.
        String input = this.filterText.getText();
        // Searches from the service root each time, so results reflect the currently loaded model.
        List<GroupNode> matches = this.svnToolService.getRoot().search( input );

        // Empty matches lead to the information dialog at the end unless FeatureFlags.isEnabled()
        // is true, in which case the numeric id lookup below is tried first.
        if ( !matches.isEmpty() || FeatureFlags.isEnabled() )
        {
            // With the flag on and no text match, input such as 42 is parsed and looked up with
            // GroupNode.findById(42).
            if ( matches.isEmpty() )
            {
                // last resort strategy
                Integer id = null;
                try
                {
                    // parseInt accepts an optional sign, so "-5" is tried as an id, while "5 " or
                    // "abc" leave id null.
                    id = Integer.parseInt( input );
                }
                catch ( NumberFormatException nfe )
                {
                    // not a number, reported below
                }

                // id stays null only when parsing failed, so the else branch shows the same
                // message as a search with no matches.
                if ( id != null )
                {
                    // A non-null result is selected and scrolled into view; a null result shows a
                    // message that includes the typed input.
                    GroupNode entry = GroupNode.findById( id );
                    if ( entry != null )
                    {
                        StructuredSelection sel = new StructuredSelection( entry );
                        this.treeViewer.setSelection( sel, true );
                        setFilterHighlight( false );
                    }
                    else
                    {
                        MessageDialog.openInformation( this.shell, decode( -18147, 30008 ),
                                                       decode( -18175, 22832 ) + input + decode( -18115, 8160 ) );
                    }
                }
                else
                {
                    MessageDialog.openInformation( this.shell, decode( -18146, -11399 ),
                                                   decode( -18158, -30669 ) + input + decode( -18113, -5341 ) );
                }
            }
            else if ( matches.size() == 1 )
            {
                // A single match is selected directly with reveal set to true, which expands
                // ancestors and scrolls to it, and any red highlight is removed.
                GroupNode node = matches.get( 0 );
                StructuredSelection sel = new StructuredSelection( node );
                this.treeViewer.setSelection( sel, true );
                setFilterHighlight( false );
            }
            else
            {
                // Several matches open a chooser dialog; nothing changes if it is cancelled or
                // closed with OK but no node chosen.
                DetailsOwner dlg = new DetailsOwner( this.shell, this.eventBroker, input, matches );
                if ( dlg.open() == Window.OK )
                {
                    GroupNode selected = dlg.getSelected();
                    if ( selected != null )
                    {
                        StructuredSelection sel = new StructuredSelection( selected );
                        this.treeViewer.setSelection( sel, true );
                        setFilterHighlight( false );
                    }
                }
            }
        }
        else
        {
            // Reached when there are no matches and FeatureFlags.isEnabled() is false; the message
            // matches the non-numeric case above.
            MessageDialog.openInformation( this.shell, decode( -18146, -11399 ),
                                           decode( -18158, -30669 ) + input + decode( -18113, -5341 ) );
        }
    }

    private void setFilterHighlight( boolean highlight )
    {
        // True paints the filter box light red and enables the clear button; false restores the
        // default background and disables the clear button.
        if ( highlight )
        {
            // light red
            Color pinkColor = null;
            // The colour is registered on first use and then fetched; Colors from ColorRegistry
            // are owned by the registry, so none is disposed here.
            ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
            if ( !colorRegistry.hasValueFor( decode( -18141, 32583 ) ) )
            {
                RGB lightRed = new RGB( 255, 205, 205 );
                colorRegistry.put( decode( -18127, 9654 ), lightRed );
                pinkColor = JFaceResources.getColorRegistry().get( decode( -18127, 9654 ) );
            }
            else
            {
                pinkColor = JFaceResources.getColorRegistry().get( decode( -18127, 9654 ) );
            }
            // The registry colour is applied to the filter text only; the tree is left unchanged.
            this.filterText.setBackground( pinkColor );
            this.clearButton.setEnabled( true );
        }
        else
        {
            // Passing null to setBackground returns the widget to its default system background.
            this.filterText.setBackground( null );
            this.clearButton.setEnabled( false );
        }
    }

    // ---------------- Event Handlers ----------------
    @Persist
    public void save( MDirtyable dirty )
    {
        // e4 calls this method on save, passing the part's dirty state holder.
        try
        {
            // saveAll writes the whole model, not just what this part edited.
            controller.getModel().saveAll();
            // Runs only if saveAll returned normally, so a failed save leaves the part dirty and
            // savable again.
            dirty.setDirty( false );
        }
        catch ( ModelException me )
        {
            MultiStatus status = StatusFactory.create( me, decode( -18119, -7819 ) );
            ErrorDialog.openError( this.shell, decode( -18173, -9142 ), decode( -18114, 30557 ), status );
            // After the error dialog, a recoverable failure also opens the options dialog so
            // settings can be changed before another save.
            if ( me.isRecoverable() )
            {
                // The OptionsDialog has no parent shell and receives an OptionsHelper built with
                // the part's services and the current execution mode.
                new OptionsDialog( null,
                    new OptionsHelper( shell, uiSync, svnToolService, controller, taskRunner, executionContext, true, executionContext.getMode(), false, true, false ) ).open();
            }
        }
    }

    @Override
    public void expandTree()
    {
        // The level comes from a dialog; Cancel leaves the tree as it is.
        ExpandLevelDialog dlg = new ExpandLevelDialog( this.shell );
        if ( dlg.open() == Window.OK )
        {
            int level = dlg.getLevel();
            // expandToLevel expands from the input down to the chosen depth.
            this.treeViewer.expandToLevel( level );
        }
    }

    @Override
    public void collapseAll()
    {
        this.treeViewer.collapseAll();
    }

    @Override
    public void revealAll()
    {
        // reveal expands each available node's ancestors and scrolls it into view, so a large
        // available set can expand most of the tree.
        for ( GroupNode node : this.projectModel.getAvailable() )
        {
            this.treeViewer.reveal( node );
        }
    }

    private void updateNavigationButtons()
    {
        // Both buttons are recomputed on every call, so a push that clears forward history also
        // disables the forward button.
        if ( this.selectionState.canGoBack() )
        {
            this.backButton.setEnabled( true );
        }
        else
        {
            this.backButton.setEnabled( false );
        }
        if ( this.selectionState.canGoForward() )
        {
            this.forwardButton.setEnabled( true );
        }
        else
        {
            this.forwardButton.setEnabled( false );
        }
    }

    @Inject
    @Optional
    public void onProjectLoaded( @UIEventTopic( "SUBDIVISION/PROJECT/LOADED" ) String topic )
    {
        // @Optional events may arrive before createPartControl, when treeViewer is still null and
        // the event is dropped.
        if ( this.treeViewer != null)
        {
            ModelRoot root = this.svnToolService.getRoot();
            this.treeViewer.setInput( root );
        }
    }

    @Inject
    @Optional
    public void onProjectClosed( @UIEventTopic( "SUBDIVISION/PROJECT/CLOSED" ) String topic )
    {
        if ( this.treeViewer != null)
        {
            // Setting a new plain Object drops the viewer's reference to the closed model's root;
            // what the tree then shows is up to PartsTreeContentProvider.
            this.treeViewer.setInput( new Object() );
        }
    }

    @Inject
    @Optional
    public void onNodeReveal( @UIEventTopic( "SUBDIVISION/NODE/REVEAL" ) GroupNode node, EPartService partService, MPart part )
    {
        if ( this.treeViewer != null )
        {
            // Selects and reveals the node, clears the filter highlight and brings this part to
            // the front.
            StructuredSelection sel = new StructuredSelection( node );
            this.treeViewer.setSelection( sel, true );
            setFilterHighlight( false );
            // Activation comes last so the part is shown with the selection already in place.
            partService.activate( part );
        }
    }

    @Inject
    @Optional
    public void onProjectRefresh( @UIEventTopic( "SUBDIVISION/PROJECT/REFRESH" ) String topic )
    {
        if ( this.treeViewer != null )
        {
            // refresh re-reads content and labels for the current input without replacing it.
            this.treeViewer.refresh();
        }
    }

    /**
     * Handles Eclipse selection changes.
     */
    @Inject
    public void onSelectionChanged( @Optional @Named( "org.eclipse.ui.selection" ) GroupNode node )
    {
        // Method injection runs before @PostConstruct, so the first call happens while filterText
        // and selectionState are still unset, and the null check skips it.
        if ( node == null || this.filterText == null )
        {
            return;
        }
        // SWT fires the modify listener on setText, so the highlight is cleared after that
        // listener has run.
        this.filterText.setText( node.getDisplayName() );
        setFilterHighlight( false );
        // Every non-null selection is pushed, and the buttons are updated right after to match the
        // new history.
        this.selectionState.push( node );
        updateNavigationButtons();
    }

    @Inject
    @Optional
    public void onExpandOrCollapse( @UIEventTopic( "SUBDIVISION/NODE/EXPAND_OR_COLLAPSE" ) ExpandOrCollapseNodeRequestNew request )
    {
        // The runnable runs synchronously on the UI thread while BusyIndicator shows a busy
        // cursor.
        if ( request != null )
        {
            BusyIndicator.showWhile( this.treeViewer.getControl().getDisplay(), new ExpandCollapseRunnable( this,
                                                                                                            request ) );
        }
    }

    @Inject
    @Optional
    public void onNodeSelection( @UIEventTopic( "SUBDIVISION/NODE/SELECTION" ) SelectionEvent ev )
    {
        // A null event is ignored before any tree access.
        if ( ev == null )
        {
            return;
        }

        // Deselect-all is handled immediately under a busy cursor and returns without the
        // root-level selection path.
        if ( ev == SelectionEvent.DESELECT_ALL_USER_SELECTIONS )
        {
            BusyIndicator.showWhile( this.treeViewer.getControl().getDisplay(), new DeselectAllRunnable( this ) );
            return;
        }

        // Only the two root-level select events continue; every other SelectionEvent value is
        // ignored.
        if ( ev != SelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1 && ev != SelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_2 )
        {
            return;
        }

        try
        {
            // busyCursorWhile shows a busy cursor and, for longer runs, a progress dialog while
            // SelectRootRunnable does the selection.
            this.progressService.busyCursorWhile( new SelectRootRunnable( this, ev ) );
        }
        catch ( Throwable t )
        {
            // Any Throwable, including InvocationTargetException and InterruptedException from
            // busyCursorWhile, is logged as fatal, shown in an error dialog and followed by the
            // options dialog.
            logger.fatal( decode( -18140, -32564 ), t );
            MultiStatus status = StatusFactory.create( t, decode( -18119, -7819 ) );
            ErrorDialog.openError( this.shell, decode( -18160, -29785 ), decode( -18171, 16458 ), status );
            new OptionsDialog( null,
                new OptionsHelper( shell, uiSync, svnToolService, controller, taskRunner, executionContext, true, executionContext.getMode(), true, true, true ) ).open();
        }
    }

    private void showError( Throwable t )
    {
        // Same error path as onNodeSelection but with its own messages; listeners reach it through
        // reportError.
        logger.fatal( decode( -18128, -21546 ), t );
        MultiStatus status = StatusFactory.create( t, decode( -18144, 27176 ) );
        ErrorDialog.openError( this.shell, decode( -18156, 12940 ), decode( -18148, 15312 ), status );
        // Every failure shown here opens the options dialog afterwards, whatever kind of failure
        // it was.
        new OptionsDialog( null,
            new OptionsHelper( shell, uiSync, svnToolService, controller, taskRunner, executionContext, true, executionContext.getMode(), true, true, true ) ).open();
    }

    // ---------------- Accessors for the listeners and runnables of this part ----------------

    static SelectionState<GroupNode> getNodeSet( ViewSplitPartNew vspn )
    {
        // These package-private static accessors let the part's listener and runnable classes read
        // and change private fields without adding instance methods to the SplitView surface.
        return vspn.selectionState;
    }

    static TreeViewer getTreeViewer( ViewSplitPartNew vspn )
    {
        return vspn.treeViewer;
    }

    static void runFilter( ViewSplitPartNew vspn )
    {
        // Runs the full search and selection flow of applyFilter, including any dialogs it opens.
        vspn.applyFilter();
    }

    static void highlightFilter( ViewSplitPartNew vspn, boolean highlight )
    {
        // Lets listeners turn the filter highlight and the clear button on or off together.
        vspn.setFilterHighlight( highlight );
    }

    static Button getExpandButton( ViewSplitPartNew vspn )
    {
        return vspn.expandButton;
    }

    static Button getFilterCheckbox( ViewSplitPartNew vspn )
    {
        return vspn.filterCheckbox;
    }

    static IndexedResolver getProjectModel( ViewSplitPartNew vspn )
    {
        return vspn.projectModel;
    }

    static void reportError( ViewSplitPartNew vspn, Throwable t )
    {
        vspn.showError( t );
    }

    static boolean isBusy( ViewSplitPartNew vspn )
    {
        // Returns the flag last stored by setBusy; this class never changes it otherwise.
        return vspn.busy;
    }

    static void setBusy( ViewSplitPartNew vspn, boolean busy )
    {
        vspn.busy = busy;
    }

    // ---------------- String table ----------------

    // Key byte used while reading the encoded string table.
    private static int partKey( int position )
    {
        // The caller passes pos % 7, so only values 0 to 6 arrive, and position 6 is served by the
        // default branch.
        switch ( position )
        {
            case 0:
                return 53;
            case 1:
                return 37;
            case 2:
                return 4;
            case 3:
                return 113;
            case 4:
                return 94;
            case 5:
                return 109;
            default:
                return 59;
        }
    }

    // Returns the string stored at the slot given by id, decoding it on first use.
    private static String decode( int id, int seed )
    {
        // The low 16 bits of id XOR 0xffffb930 give the slot, so -18142 becomes slot 18; a slot
        // outside 0 to 54 would throw ArrayIndexOutOfBoundsException.
        int slot = ( id ^ 0xffffb930 ) & 0xffff;
        // Missing or empty slots return an empty string without caching, so they are checked again
        // on every call.
        if ( ENCODED[slot] == null || ENCODED[slot].isEmpty() )
        {
            return "";
        }
        // Only the first call for a slot decodes, so the seed matters only then; every repeated id
        // in this class is passed the same seed.
        if ( DECODED[slot] == null )
        {
            char[] chars = ENCODED[slot].toCharArray();
            // The shift comes from the low byte of the first encoded character before it is
            // changed, so characters 0x0102 and 0x0002 give the same shift.
            int shift = cipherByte( chars[0] & 0xff );
            // The low byte of seed minus the shift, wrapped into 0 to 255: seed 0x1234 with shift
            // 0x40 gives 0x34 - 0x40 = -12, then 244.
            int evenKey = ( seed & 0xff ) - shift;
            if ( evenKey < 0 )
            {
                evenKey += 256;
            }
            // The second byte of seed minus the same shift, wrapped the same way: seed 0x1234 with
            // shift 0x10 gives 0x12 - 0x10 = 2.
            int oddKey = ( ( seed & 0xffff ) >>> 8 ) - shift;
            if ( oddKey < 0 )
            {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key depends on the
            // characters already decoded, so decoding must go in order from position 0.
            for ( int pos = 0; pos < chars.length; pos++ )
            {
                if ( pos % 2 == 0 )
                {
                    chars[pos] = (char) ( chars[pos] ^ evenKey );
                    // The key is rotated right by 3 within 8 bits and XORed with the decoded
                    // character; for key 0x34 the rotation gives 0x86 before that XOR.
                    evenKey = ( ( evenKey >>> 3 | evenKey << 5 ) ^ chars[pos] ) & 0xff;
                }
                else
                {
                    chars[pos] = (char) ( chars[pos] ^ oddKey );
                    oddKey = ( ( oddKey >>> 3 | oddKey << 5 ) ^ chars[pos] ) & 0xff;
                }
            }
            // Interned and cached, so later calls for this slot return the same String instance.
            DECODED[slot] = new String( chars ).intern();
        }
        return DECODED[slot];
    }

    // Substitution byte for the first character of an encoded string.
    private static int cipherByte( int value )
    {
        // The caller masks its argument with 0xff, so only 0 to 255 arrive; 0 to 254 have explicit
        // cases and 255 falls to the default.
        switch ( value )
        {
            case 0:
                return 186;
            case 1:
                return 252;
            case 2:
                return 177;
            case 3:
                return 221;
            case 4:
                return 144;
            case 5:
                return 5;
            case 6:
                return 150;
            case 7:
                return 120;
            case 8:
                return 82;
            case 9:
                return 255;
            case 10:
                return 164;
            case 11:
                return 127;
            case 12:
                return 244;
            case 13:
                return 80;
            case 14:
                return 222;
            case 15:
                return 182;
            case 16:
                return 27;
            case 17:
                return 114;
            case 18:
                return 61;
            case 19:
                return 162;
            case 20:
                return 134;
            case 21:
                return 118;
            case 22:
                return 250;
            case 23:
                return 119;
            case 24:
                return 238;
            case 25:
                return 251;
            case 26:
                return 172;
            case 27:
                return 215;
            case 28:
                return 152;
            case 29:
                return 247;
            case 30:
                return 52;
            case 31:
                return 22;
            case 32:
                return 253;
            case 33:
                return 169;
            case 34:
                return 207;
            case 35:
                return 195;
            case 36:
                return 18;
            case 37:
                return 210;
            case 38:
                return 159;
            case 39:
                return 205;
            case 40:
                return 85;
            case 41:
                return 91;
            case 42:
                return 79;
            case 43:
                return 58;
            case 44:
                return 63;
            case 45:
                return 16;
            case 46:
                return 129;
            case 47:
                return 36;
            case 48:
                return 136;
            case 49:
                return 24;
            case 50:
                return 115;
            case 51:
                return 224;
            case 52:
                return 69;
            case 53:
                return 25;
            case 54:
                return 23;
            case 55:
                return 86;
            case 56:
                return 93;
            case 57:
                return 70;
            case 58:
                return 175;
            case 59:
                return 83;
            case 60:
                return 229;
            case 61:
                return 7;
            case 62:
                return 14;
            case 63:
                return 206;
            case 64:
                return 43;
            case 65:
                return 142;
            case 66:
                return 226;
            case 67:
                return 124;
            case 68:
                return 168;
            case 69:
                return 189;
            case 70:
                return 231;
            case 71:
                return 246;
            case 72:
                return 87;
            case 73:
                return 233;
            case 74:
                return 72;
            case 75:
                return 104;
            case 76:
                return 102;
            case 77:
                return 32;
            case 78:
                return 15;
            case 79:
                return 187;
            case 80:
                return 184;
            case 81:
                return 204;
            case 82:
                return 163;
            case 83:
                return 81;
            case 84:
                return 158;
            case 85:
                return 220;
            case 86:
                return 167;
            case 87:
                return 95;
            case 88:
                return 92;
            case 89:
                return 153;
            case 90:
                return 17;
            case 91:
                return 47;
            case 92:
                return 201;
            case 93:
                return 4;
            case 94:
                return 203;
            case 95:
                return 211;
            case 96:
                return 6;
            case 97:
                return 181;
            case 98:
                return 223;
            case 99:
                return 122;
            case 100:
                return 245;
            case 101:
                return 202;
            case 102:
                return 179;
            case 103:
                return 10;
            case 104:
                return 94;
            case 105:
                return 148;
            case 106:
                return 12;
            case 107:
                return 248;
            case 108:
                return 112;
            case 109:
                return 214;
            case 110:
                return 49;
            case 111:
                return 234;
            case 112:
                return 107;
            case 113:
                return 105;
            case 114:
                return 225;
            case 115:
                return 154;
            case 116:
                return 235;
            case 117:
                return 35;
            case 118:
                return 97;
            case 119:
                return 31;
            case 120:
                return 78;
            case 121:
                return 191;
            case 122:
                return 160;
            case 123:
                return 138;
            case 124:
                return 173;
            case 125:
                return 9;
            case 126:
                return 96;
            case 127:
                return 111;
            case 128:
                return 151;
            case 129:
                return 243;
            case 130:
                return 183;
            case 131:
                return 161;
            case 132:
                return 130;
            case 133:
                return 228;
            case 134:
                return 140;
            case 135:
                return 65;
            case 136:
                return 88;
            case 137:
                return 101;
            case 138:
                return 77;
            case 139:
                return 13;
            case 140:
                return 73;
            case 141:
                return 155;
            case 142:
                return 59;
            case 143:
                return 170;
            case 144:
                return 240;
            case 145:
                return 230;
            case 146:
                return 249;
            case 147:
                return 56;
            case 148:
                return 116;
            case 149:
                return 62;
            case 150:
                return 40;
            case 151:
                return 208;
            case 152:
                return 100;
            case 153:
                return 109;
            case 154:
                return 180;
            case 155:
                return 90;
            case 156:
                return 241;
            case 157:
                return 110;
            case 158:
                return 185;
            case 159:
                return 121;
            case 160:
                return 74;
            case 161:
                return 46;
            case 162:
                return 196;
            case 163:
                return 188;
            case 164:
                return 26;
            case 165:
                return 48;
            case 166:
                return 103;
            case 167:
                return 41;
            case 168:
                return 227;
            case 169:
                return 212;
            case 170:
                return 141;
            case 171:
                return 19;
            case 172:
                return 216;
            case 173:
                return 236;
            case 174:
                return 137;
            case 175:
                return 99;
            case 176:
                return 126;
            case 177:
                return 146;
            case 178:
                return 0;
            case 179:
                return 213;
            case 180:
                return 3;
            case 181:
                return 128;
            case 182:
                return 34;
            case 183:
                return 55;
            case 184:
                return 178;
            case 185:
                return 174;
            case 186:
                return 232;
            case 187:
                return 192;
            case 188:
                return 117;
            case 189:
                return 68;
            case 190:
                return 157;
            case 191:
                return 89;
            case 192:
                return 20;
            case 193:
                return 139;
            case 194:
                return 8;
            case 195:
                return 149;
            case 196:
                return 200;
            case 197:
                return 123;
            case 198:
                return 239;
            case 199:
                return 71;
            case 200:
                return 254;
            case 201:
                return 33;
            case 202:
                return 147;
            case 203:
                return 199;
            case 204:
                return 42;
            case 205:
                return 28;
            case 206:
                return 125;
            case 207:
                return 67;
            case 208:
                return 98;
            case 209:
                return 145;
            case 210:
                return 66;
            case 211:
                return 193;
            case 212:
                return 54;
            case 213:
                return 44;
            case 214:
                return 108;
            case 215:
                return 106;
            case 216:
                return 11;
            case 217:
                return 2;
            case 218:
                return 39;
            case 219:
                return 133;
            case 220:
                return 135;
            case 221:
                return 242;
            case 222:
                return 190;
            case 223:
                return 166;
            case 224:
                return 84;
            case 225:
                return 21;
            case 226:
                return 45;
            case 227:
                return 37;
            case 228:
                return 131;
            case 229:
                return 218;
            case 230:
                return 51;
            case 231:
                return 29;
            case 232:
                return 50;
            case 233:
                return 165;
            case 234:
                return 57;
            case 235:
                return 132;
            case 236:
                return 219;
            case 237:
                return 171;
            case 238:
                return 156;
            case 239:
                return 197;
            case 240:
                return 76;
            case 241:
                return 176;
            case 242:
                return 217;
            case 243:
                return 53;
            case 244:
                return 198;
            case 245:
                return 113;
            case 246:
                return 64;
            case 247:
                return 237;
            case 248:
                return 1;
            case 249:
                return 209;
            case 250:
                return 38;
            case 251:
                return 30;
            case 252:
                return 75;
            case 253:
                return 143;
            case 254:
                return 60;
            // Reached only for 255 given the caller's mask.
            default:
                return 194;
        }
    }

}
