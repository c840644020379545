/*
 * Selection handler that passes a fixed target string to SWT's Program.launch, so the desktop
 * opens it with its associated program. The string is built once when the class loads.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class OpenLinkListener extends SelectionAdapter {

	final HelpPart owner;

	OpenLinkListener(final HelpPart owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		Program.launch(launchTarget);
	}

	private static final String launchTarget;

	// the target is stored encoded and decoded once when the class is loaded
	static {
		final char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			final int mask;
			switch (i % 7) {
			case 0:
				mask = 123;
				break;
			case 1:
				mask = 127;
				break;
			case 2:
				mask = 68;
				break;
			case 3:
				mask = 91;
				break;
			case 4:
				mask = 11;
				break;
			case 5:
				mask = 22;
				break;
			default:
				mask = 90;
				break;
			}
			// Each char is XORed with 113 combined with the mask chosen by i % 7, so the seven
			// masks repeat every seven characters.
			chars[i] = (char) (chars[i] ^ (113 ^ mask));
			i++;
		}
		launchTarget = new String(chars).intern();
	}

}
