package com.gartetro.svn.tool.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A project: its settings, the marks the user set on its paths, and the history loaded for it.
 * {@link #saveAll()} stores it in its location folder, {@link #load(File)} reads it back.
 */
public class ProjectModel implements IndexedResolver, CheckModel, ResolverModel {

	/** The file in the project folder that holds the project. */
	public static final String PROJECT_FILE = "project.properties";

	/**
	 * Options are stored under this prefix, so the option "x" becomes the key "option.x". The
	 * prefix is stripped again on load.
	 */
	private static final String OPTION = "option.";

	/**
	 * Sources are stored as "sources.0", "sources.1" and so on. Load stops at the first missing
	 * index, so a gap ends the list.
	 */
	private static final String SOURCE = "sources.";

	/**
	 * Marks are stored as "mark." plus the path, with the integer target as the value.
	 */
	private static final String MARK = "mark.";

	private String projectName;

	private String projectLocation;

	private OperationMode mode;

	private String source;

	private SourceInputType sourceType;

	private boolean direct;

	private String outputPath;

	private TargetOutputType outputType;

	private TargetSvnVersion svnVersion;

	private String[] sources = new String[0];

	private boolean checkSources;

	private boolean snapshot;

	private final Properties options = new Properties();

	/** The marks by path, as stored or as last taken from the loaded nodes. */
	private final Map<String, Integer> marks = new TreeMap<>();

	/** The marks as last stored or read. */
	private Map<String, Integer> savedMarks = new TreeMap<>();

	private ISvnToolService service;

	private ModelRoot root;

	/**
	 * Takes the history the service loaded and applies the held marks to it.
	 */
	public void update(ISvnToolService service) {
		this.service = service;
		reload();
	}

	/**
	 * Ends a load.
	 *
	 * @throws ModeException when the project has no operation mode to show the history in
	 */
	public void finish() {
		if (mode == null) {
			// String.valueOf turns a null location into "null" instead of failing.
			throw new ModeException(String.valueOf(projectLocation));
		}
	}

	@Override
	public boolean reload() {
		ModelRoot previous = root;
		// The marks are taken before the root is replaced, so they are read from the previous
		// tree's nodes and carried over to the new one.
		Map<String, Integer> held = getMarks();
		root = service == null ? null : service.getRoot();
		if (root != null) {
			for (Map.Entry<String, Integer> mark : held.entrySet()) {
				EntryNode node = root.find(mark.getKey());
				if (node != null) {
					node.setTarget(mark.getValue());
				}
			}
		}
		// This is true whenever the root is a different object, including a change to or from
		// null.
		return root != previous;
	}

	/**
	 * Takes the service's history again, as {@link #reload()} does.
	 */
	public void reloadAll() {
		reload();
	}

	/**
	 * Takes the marks of the loaded nodes.
	 *
	 * @return true when they differ from the marks last stored or read
	 */
	public boolean refresh() {
		// getMarks rebuilds the held marks from the nodes first, so this compares the current
		// marks.
		return !getMarks().equals(savedMarks);
	}

	/**
	 * @return true when the marks differ from the marks last stored or read
	 */
	public boolean isModified() {
		return refresh();
	}

	/**
	 * Removes every mark.
	 */
	public void clear() {
		if (root != null) {
			root.clearTargets();
		}
		marks.clear();
	}

	/**
	 * @return the loaded history, or null
	 */
	public ModelRoot getRoot() {
		return root;
	}

	/**
	 * @return the marks by path: those of the loaded nodes, else the stored ones
	 */
	public Map<String, Integer> getMarks() {
		// While a root is loaded, the nodes are the only source of the marks. The held map is
		// rebuilt from them each time.
		if (root != null) {
			marks.clear();
			for (EntryNode node : root.getNodes()) {
				// Target 0 means unmarked, and such nodes are left out.
				if (node.getTarget() != 0) {
					marks.put(node.getPath(), node.getTarget());
				}
			}
		}
		// A copy is returned, so callers cannot change the held marks.
		return new TreeMap<>(marks);
	}

	@Override
	public List<GroupNode> getAvailable() {
		List<GroupNode> groups = new ArrayList<>();
		if (root != null) {
			for (EntryNode node : root.getNodes()) {
				// The root's own group is not offered.
				if (node instanceof GroupNode && node != root.getRoot()) {
					groups.add((GroupNode) node);
				}
			}
		}
		return groups;
	}

	@Override
	public EntryNode findTarget(Item item, int column) {
		if (!(item instanceof EntryNode)) {
			return null;
		}
		EntryNode node = (EntryNode) item;
		// Column 1 gives the copy source. Any other column gives the first copy, or null when
		// there is none.
		if (column == 1) {
			return node.getCopySource();
		}
		return node.getCopies().isEmpty() ? null : node.getCopies().get(0);
	}

	@Override
	public EntryNode findTarget(Item item) {
		return findTarget(item, 1);
	}

	/**
	 * Writes the settings and the marks into the project folder.
	 *
	 * @throws ModelException (recoverable) when the folder cannot be written
	 */
	public void saveAll() throws ModelException {
		Properties properties = new Properties();
		put(properties, "name", projectName);
		put(properties, "mode", mode);
		put(properties, "source", source);
		put(properties, "sourceType", sourceType);
		put(properties, "direct", direct);
		put(properties, "outputPath", outputPath);
		put(properties, "outputType", outputType);
		put(properties, "svnVersion", svnVersion);
		put(properties, "checkSources", checkSources);
		put(properties, "snapshot", snapshot);
		for (int i = 0; i < sources.length; i++) {
			put(properties, SOURCE + i, sources[i]);
		}
		for (String key : options.stringPropertyNames()) {
			put(properties, OPTION + key, options.getProperty(key));
		}
		for (Map.Entry<String, Integer> mark : getMarks().entrySet()) {
			put(properties, MARK + mark.getKey(), mark.getValue());
		}
		File folder = getProjectFolder();
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, PROJECT_FILE))) {
			properties.store(out, null);
		} catch (IOException | RuntimeException e) {
			throw new ModelException(e.getMessage(), e, true);
		}
		// The saved marks are only updated after a successful write, so a failed save leaves
		// isModified true.
		savedMarks = getMarks();
	}

	private static void put(Properties properties, String key, Object value) {
		// Null settings are left out. Load reads a missing key back as null, or as false for
		// flags.
		if (value != null) {
			properties.setProperty(key, value.toString());
		}
	}

	/**
	 * Reads a project that {@link #saveAll()} stored.
	 *
	 * @param projectFolder the project's location folder
	 * @throws ModelException when the folder holds no readable project
	 */
	public static ProjectModel load(File projectFolder) throws ModelException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(projectFolder, PROJECT_FILE))) {
			properties.load(in);
		} catch (IOException e) {
			throw new ModelException(e.getMessage(), e, false);
		}
		ProjectModel model = new ProjectModel();
		// An unknown enum name or a non-integer mark throws IllegalArgumentException, which is
		// caught below.
		try {
			model.projectLocation = projectFolder.getPath();
			model.projectName = properties.getProperty("name");
			model.mode = value(OperationMode.class, properties.getProperty("mode"));
			model.source = properties.getProperty("source");
			model.sourceType = value(SourceInputType.class, properties.getProperty("sourceType"));
			model.direct = Boolean.parseBoolean(properties.getProperty("direct"));
			model.outputPath = properties.getProperty("outputPath");
			model.outputType = value(TargetOutputType.class, properties.getProperty("outputType"));
			model.svnVersion = value(TargetSvnVersion.class, properties.getProperty("svnVersion"));
			model.checkSources = Boolean.parseBoolean(properties.getProperty("checkSources"));
			model.snapshot = Boolean.parseBoolean(properties.getProperty("snapshot"));
			List<String> sources = new ArrayList<>();
			// Sources are read while the next consecutive index is present.
			while (properties.containsKey(SOURCE + sources.size())) {
				sources.add(properties.getProperty(SOURCE + sources.size()));
			}
			model.sources = sources.toArray(new String[0]);
			for (String key : properties.stringPropertyNames()) {
				if (key.startsWith(OPTION)) {
					model.options.setProperty(key.substring(OPTION.length()), properties.getProperty(key));
				} else if (key.startsWith(MARK)) {
					model.marks.put(key.substring(MARK.length()), Integer.valueOf(properties.getProperty(key)));
				}
			}
		} catch (IllegalArgumentException e) {
			throw new ModelException(e.getMessage(), e, false);
		}
		// No root is loaded yet, so this returns exactly the marks just read. A fresh load is
		// therefore not modified.
		model.savedMarks = model.getMarks();
		return model;
	}

	private static <E extends Enum<E>> E value(Class<E> type, String name) {
		// A missing key gives null. An unknown name throws IllegalArgumentException.
		return name == null ? null : Enum.valueOf(type, name);
	}

	public SourceInputType getSourceInputType() {
		return sourceType;
	}

	public SourceInputType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceInputType sourceType) {
		this.sourceType = sourceType;
	}

	public OperationMode getMode() {
		return mode;
	}

	public void setMode(OperationMode mode) {
		this.mode = mode;
	}

	/**
	 * @return the repository folder, URL or dump file the history is read from
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return the paths the run works on
	 */
	public String[] getSources() {
		// The array is copied both ways, so the held array cannot be changed from outside.
		return sources.clone();
	}

	public void setSources(String... sources) {
		this.sources = sources.clone();
	}

	/**
	 * @return true to read an SVN URL by itself rather than its whole repository
	 */
	public boolean isDirect() {
		return direct;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	/**
	 * @return true while the project's output is still to be written from its sources: the run page
	 *         then offers its Run button
	 */
	public boolean isCheckSources() {
		return checkSources;
	}

	public void setCheckSources(boolean checkSources) {
		this.checkSources = checkSources;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectLocation() {
		return projectLocation;
	}

	public void setProjectLocation(String projectLocation) {
		this.projectLocation = projectLocation;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public TargetOutputType getOutputType() {
		return outputType;
	}

	public void setOutputType(TargetOutputType outputType) {
		this.outputType = outputType;
	}

	/**
	 * @return the version a new target repository stays compatible with, or null
	 */
	public TargetSvnVersion getSvnVersion() {
		return svnVersion;
	}

	public void setSvnVersion(TargetSvnVersion svnVersion) {
		this.svnVersion = svnVersion;
	}

	public boolean isSnapshot() {
		return snapshot;
	}

	/**
	 * @return the output options the wizard collected, by name
	 */
	public Properties getOptions() {
		return options;
	}

	public void setOptions(Properties options) {
		this.options.clear();
		this.options.putAll(options);
	}

	/**
	 * @return the project folder
	 */
	public File getProjectFolder() {
		// A null location makes the File constructor throw NullPointerException.
		return new File(projectLocation);
	}

	/**
	 * @return the project's source
	 */
	public String getPath() {
		return source;
	}
}
