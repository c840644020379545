package com.gartetro.svn.tool.model;

import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

import java.io.File;
import java.io.IOException;

/**
 * The engine: loads the history of a source into a {@link ModelRoot} and checks sources.
 */
public interface ISvnToolService {

	/**
	 * Loads the history of the whole repository that holds the URL.
	 *
	 * @param url a repository URL (a repository folder as <code>file://</code> URL)
	 * @param store the work folder of the program
	 * @param reporter receives the progress; cancelling ends the load
	 * @param usedMemory the memory the program uses, in bytes
	 */
	void runFromUrl(String url, File store, ProgressReporter reporter, long usedMemory) throws SourceException, DumpFileException,
			ExportException, ConfirmNotifyEvent, ErrorFilter, QuestionNotifyEvent, ErrorNotifyEvent, InfoNotifyEvent;

	/**
	 * Loads the history of the URL itself, without going up to its repository root.
	 */
	void runDirectFromUrl(String url, File store, ProgressReporter reporter, long usedMemory) throws SourceException,
			DumpFileException, ExportException, ConfirmNotifyEvent, ErrorFilter, QuestionNotifyEvent, ErrorNotifyEvent,
			InfoNotifyEvent;

	/**
	 * Loads the history held in an SVN dump file.
	 */
	void runFromDumpFile(String path, File store, ProgressReporter reporter, long usedMemory) throws SourceException,
			DumpFileException, ExportException, ConfirmNotifyEvent, ErrorFilter, QuestionNotifyEvent, ErrorNotifyEvent,
			InfoNotifyEvent;

	/**
	 * Creates a small test repository in the folder (unless one is there) and loads it.
	 */
	void runTestRepo(String folder) throws SourceException, DumpFileException;

	/**
	 * Loads a diagnostics report, an SVN dump file.
	 */
	void runDiagnostics(String path) throws SourceException, DumpFileException;

	/**
	 * Drops what was loaded.
	 */
	void clear();

	/**
	 * @return the loaded history, or null
	 */
	ModelRoot getRoot();

	/**
	 * Checks whether the URL is the root of a repository.
	 */
	CheckResult checkUrl(String url);

	/**
	 * @return the reader's message for a file that is not a dump file, or null for a dump file
	 */
	String validateDump(String path) throws IOException;
}
