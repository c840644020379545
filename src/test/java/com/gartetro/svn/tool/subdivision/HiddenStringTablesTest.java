package com.gartetro.svn.tool.subdivision;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The masked string tables hold no data in this copy: their classes must still load, and each
 * lookup must give an empty string instead of throwing.
 */
public class HiddenStringTablesTest {

	private static String lookUp(String className, String decoder, int id, int seed) throws Exception {
		// With initialize set to true the static initializers run here, so a table that fails to
		// build fails this test with ExceptionInInitializerError.
		Class<?> type = Class.forName(className, true, HiddenStringTablesTest.class.getClassLoader());
		Method method = type.getDeclaredMethod(decoder, int.class, int.class);
		// The decoders are not public; getDeclaredMethod finds them, and setAccessible lets them
		// be invoked.
		method.setAccessible(true);
		// Static methods, so they are invoked with a null target.
		return (String) method.invoke(null, id, seed);
	}

	@Test
	public void emptyTablesLoadAndGiveEmptyStrings() throws Exception {
		String sub = "com.gartetro.svn.tool.subdivision.";
		// The id and seed are passed as they stand.
		assertEquals("", lookUp(sub + "SubdivisionController", "decode", -26261, 18963));
		assertEquals("", lookUp(sub + "SubdivisionPage", "decode", -30303, -9228));
		assertEquals("", lookUp(sub + "SourceSelectionPage", "decodeString", -20218, 6887));
		assertEquals("", lookUp(sub + "parts.ViewSplitPartNew", "decode", -18119, -7819));
	}
}
