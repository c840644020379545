/*
 * Selection handler that posts the first element of the details model's copy pair on the view's
 * event broker, unless that element is of root kind. The event key is built once when the class
 * loads.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.NodeKind;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PostSelectedNodeListener extends SelectionAdapter {

	final ViewDetailsPartNew view;

	PostSelectedNodeListener(final ViewDetailsPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The pair and its first element are looked up again for the post, so the same getters run
		// twice per click.
		if (view.getDetailsModel().getCopyPair().getFirst().getKind() != NodeKind.ROOT)
			view.eventBroker.post(postEventKey, view.getDetailsModel()
					.getCopyPair().getFirst());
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
				mask = 113;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 93;
				break;
			case 3:
				mask = 114;
				break;
			case 4:
				mask = 88;
				break;
			case 5:
				mask = 125;
				break;
			default:
				mask = 29;
				break;
			}
			// Each char is XORed with 114 combined with the mask chosen by i % 7, so the masks
			// cycle every seven characters.
			chars[i] = (char) (chars[i] ^ (114 ^ mask));
			i++;
		}
		postEventKey = new String(chars).intern();
	}

}
