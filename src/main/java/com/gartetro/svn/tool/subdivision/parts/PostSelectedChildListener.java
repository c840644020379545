/*
 * Selection handler that posts the second element of the details model's copy pair on the view's
 * event broker, unless that element is of root kind. The event key is built once when the class
 * loads.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.NodeKind;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PostSelectedChildListener extends SelectionAdapter {

	final ViewDetailsPartNew view;

	PostSelectedChildListener(final ViewDetailsPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The pair and its second element are looked up again for the post, so the same getters
		// run twice per click.
		if (view.getDetailsModel().getCopyPair().getSecond().getKind() != NodeKind.ROOT)
			view.eventBroker.post(postEventKey, view.getDetailsModel()
					.getCopyPair().getSecond());
	}

	private static final String postEventKey;

	// the key is stored encoded and decoded once when the class is loaded
	static {
		final char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			final int mask;
			switch (i % 7) {
			case 0:
				mask = 66;
				break;
			case 1:
				mask = 30;
				break;
			case 2:
				mask = 91;
				break;
			case 3:
				mask = 48;
				break;
			case 4:
				mask = 85;
				break;
			case 5:
				mask = 115;
				break;
			default:
				mask = 105;
				break;
			}
			// Each char is XORed with 13 combined with the mask chosen by i % 7, so the masks
			// cycle every seven characters.
			chars[i] = (char) (chars[i] ^ (13 ^ mask));
			i++;
		}
		postEventKey = new String(chars).intern();
	}

}
