/*
 * Selection handler that publishes the details model's current node on the view's event broker,
 * skipping the post when that node is of root kind. The event key is built once when the class
 * loads.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.NodeKind;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PostCurrentNodeListener extends SelectionAdapter {

	final ViewDetailsPartNew view;

	PostCurrentNodeListener(final ViewDetailsPartNew view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The current node is fetched again for the post, so the model getters run twice per
		// click.
		if (view.getDetailsModel().getCurrentNode().getKind() != NodeKind.ROOT)
			view.eventBroker.post(postEventKey, view.getDetailsModel()
					.getCurrentNode());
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
				mask = 94;
				break;
			case 1:
				mask = 52;
				break;
			case 2:
				mask = 119;
				break;
			case 3:
				mask = 49;
				break;
			case 4:
				mask = 41;
				break;
			case 5:
				mask = 108;
				break;
			default:
				mask = 122;
				break;
			}
			// Each char is XORed with 24 combined with the mask chosen by i % 7, so the masks
			// cycle every seven characters.
			chars[i] = (char) (chars[i] ^ (24 ^ mask));
			i++;
		}
		postEventKey = new String(chars).intern();
	}

}
