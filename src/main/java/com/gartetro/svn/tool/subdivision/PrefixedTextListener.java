/*
 * Keeps the location field in step with the name field: when no update is in progress, the
 * normalized name is joined to the stored prefix by a separator and written to the location. The
 * page state is refreshed on every change either way.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.PathUtil;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PrefixedTextListener implements ModifyListener {
	/** reference to base page */
	final DirectoryPage page;

	PrefixedTextListener(DirectoryPage page) {this.page = page;}

	private static final String separator;

	static {
		// the text is kept XOR-encoded in the class file
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 70 ^ key(i);
		}
		separator = new String(chars).intern();
	}

	private static int key(int index) {
		switch (index % 7) {
		case 0: return 42;
		case 1: return 12;
		case 2: return 119;
		case 3: return 81;
		case 4: return 122;
		case 5: return 83;
		default: return 108;
		}
	}

	@Override
	  public void modifyText(ModifyEvent e) {
	    if (!page.isUpdating) {
	      // The name is trimmed both before and after normalization, so the location never gets
	      // leading or trailing whitespace from it.
	      String rawName = PathUtil.normalize(
	          page.tName.getText().trim()).trim();
	      // With no prefix set, the location field is not touched.
	      if (page.fPrefix != null) {
	        page.tLocation.setText(page.fPrefix + separator + rawName);
	      }
	      page.isUpdating = false;
	    }
	    page.refreshState();
	  }
}
