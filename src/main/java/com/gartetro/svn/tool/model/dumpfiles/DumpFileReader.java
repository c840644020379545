/*
 * Parses an SVN dump stream one record at a time. The constructor consumes and checks the format
 * header. After that, each next() call reads a block of "Name: value" header lines, decodes the
 * property block into a map and skips the rest of the record by its declared lengths. The position
 * in the single stream is the reader's only state, so records come out strictly in order.
 */
package com.gartetro.svn.tool.model.dumpfiles;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an SVN dump file record by record: the format header first, then the UUID, revision and
 * node records with their headers and properties. Text content is skipped.
 */
public class DumpFileReader {

	public static final String FORMAT_VERSION = "SVN-fs-dump-format-version";

	public static final String REVISION_NUMBER = "Revision-number";

	public static final String NODE_PATH = "Node-path";

	public static final String NODE_KIND = "Node-kind";

	public static final String NODE_ACTION = "Node-action";

	public static final String NODE_COPYFROM_PATH = "Node-copyfrom-path";

	public static final String NODE_COPYFROM_REV = "Node-copyfrom-rev";

	private static final String PROP_CONTENT_LENGTH = "Prop-content-length";

	private static final String TEXT_CONTENT_LENGTH = "Text-content-length";

	private static final String CONTENT_LENGTH = "Content-length";

	private static final String PROPS_END = "PROPS-END";

	private final InputStream in;

	/**
	 * Reads the format header.
	 *
	 * @throws DumpFileException when the stream does not start with it
	 */
	public DumpFileReader(InputStream in) throws IOException, DumpFileException {
		// Buffering keeps the byte-at-a-time reads of readLine cheap; a stream that is already
		// buffered is used as is.
		this.in = in instanceof BufferedInputStream ? in : new BufferedInputStream(in);
		String line = readLine();
		while (line != null && line.isEmpty()) {
			line = readLine();
		}
		// Blank lines before the header are allowed, but a missing header or one without ": " is
		// rejected.
		if (line == null || !line.startsWith(FORMAT_VERSION + ": ")) {
			throw new DumpFileException(FORMAT_VERSION);
		}
		try {
			// The version only has to parse as an integer; its value is not kept.
			Integer.parseInt(line.substring(FORMAT_VERSION.length() + 2).trim());
		} catch (NumberFormatException e) {
			throw new DumpFileException(line);
		}
	}

	/**
	 * @return the next record, or null at the end of the file
	 */
	public DumpRecord next() throws IOException, DumpFileException {
		String line = readLine();
		while (line != null && line.isEmpty()) {
			line = readLine();
		}
		if (line == null) {
			return null;
		}
		Map<String, String> headers = new LinkedHashMap<>();
		// Headers run until the first empty line or the end of the stream. A line whose ": " is
		// missing or at index 0 fails.
		for (; line != null && !line.isEmpty(); line = readLine()) {
			int colon = line.indexOf(": ");
			if (colon <= 0) {
				throw new DumpFileException(line);
			}
			headers.put(line.substring(0, colon), line.substring(colon + 2));
		}
		long propLength = length(headers, PROP_CONTENT_LENGTH);
		long textLength = length(headers, TEXT_CONTENT_LENGTH);
		// Without Content-length the content is the property block plus the text. For example,
		// Prop-content-length 10 and Text-content-length 20 give 30, of which 10 are parsed and 20
		// skipped.
		long contentLength = headers.containsKey(CONTENT_LENGTH) ? length(headers, CONTENT_LENGTH)
				: propLength + textLength;
		Map<String, String> properties = new LinkedHashMap<>();
		if (propLength > 0) {
			readProperties(readBytes((int) propLength), properties);
		}
		skip(contentLength - propLength);
		return new DumpRecord(headers, properties);
	}

	private static long length(Map<String, String> headers, String name) throws DumpFileException {
		String value = headers.get(name);
		if (value == null) {
			return 0;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			throw new DumpFileException(name + ": " + value);
		}
	}

	/**
	 * Parses a property block: "K n", key, "V n", value (or "D n", key, for a deleted property),
	 * up to "PROPS-END".
	 */
	private static void readProperties(byte[] block, Map<String, String> properties) throws DumpFileException {
		// A one-element array lets blockLine move the shared position forward.
		int[] position = { 0 };
		String key = null;
		while (true) {
			String line = blockLine(block, position);
			if (line == null) {
				throw new DumpFileException(PROPS_END);
			}
			if (line.equals(PROPS_END)) {
				return;
			}
			// Each length line is K, V or D, a space and a decimal byte count, such as "K 7".
			if (line.length() < 3 || line.charAt(1) != ' ' || "KVD".indexOf(line.charAt(0)) < 0) {
				throw new DumpFileException(line);
			}
			int length;
			try {
				length = Integer.parseInt(line.substring(2));
			} catch (NumberFormatException e) {
				throw new DumpFileException(line);
			}
			// The value and the newline after it must both lie inside the block, hence >= rather
			// than >.
			if (position[0] + length >= block.length) {
				throw new DumpFileException(line);
			}
			String value = new String(block, position[0], length, StandardCharsets.UTF_8);
			position[0] += length + 1;
			if (line.charAt(0) == 'K') {
				key = value;
			} else if (line.charAt(0) == 'V' && key != null) {
				properties.put(key, value);
				key = null;
			} else if (line.charAt(0) == 'D') {
				properties.remove(value);
			}
		}
	}

	private static String blockLine(byte[] block, int[] position) {
		int start = position[0];
		for (int i = start; i < block.length; i++) {
			if (block[i] == '\n') {
				position[0] = i + 1;
				return new String(block, start, i - start, StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Returns null only when the stream ends before the first byte, so a last line without a
		// newline is still returned. The bytes are decoded together so multi-byte UTF-8 characters
		// are not split.
		int b = in.read();
		if (b < 0) {
			return null;
		}
		while (b >= 0 && b != '\n') {
			line.write(b);
			b = in.read();
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	private byte[] readBytes(int length) throws IOException, DumpFileException {
		byte[] bytes = new byte[length];
		int done = 0;
		// read may return fewer bytes than asked, so it loops until the block is full.
		while (done < length) {
			int read = in.read(bytes, done, length - done);
			if (read < 0) {
				throw new DumpFileException(CONTENT_LENGTH);
			}
			done += read;
		}
		return bytes;
	}

	private void skip(long length) throws IOException, DumpFileException {
		while (length > 0) {
			// skip may return 0 before the end of the stream; reading one byte tells a stall from
			// the end. A length of zero or less skips nothing.
			long skipped = in.skip(length);
			if (skipped <= 0) {
				if (in.read() < 0) {
					throw new DumpFileException(CONTENT_LENGTH);
				}
				skipped = 1;
			}
			length -= skipped;
		}
	}
}
