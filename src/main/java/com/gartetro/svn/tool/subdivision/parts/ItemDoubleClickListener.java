/*
 * When the viewer is double-clicked, posts the first selected element on the owner's event broker
 * under a fixed topic constant. A selection that is not a StructuredSelection is ignored, and an
 * empty one posts null because getFirstElement returns null then.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

class ItemDoubleClickListener implements IDoubleClickListener {

	ItemDoubleClickListener(EventDispatcher owner) {
		this.owner = owner;
	}

	final EventDispatcher owner;
	private static final String postEventName = decode("", 46);

	@Override
	public void doubleClick(DoubleClickEvent event) {
		ISelection selection = event.getSelection();
		// The instanceof test also rejects a null selection.
		if (selection instanceof StructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Object element = structuredSelection.getFirstElement();
			// post delivers asynchronously, so subscribers run after this listener returns.
			owner.eventBroker.post(postEventName, element);
		}
	}

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 109;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 63;
				break;
			case 4:
				mask = 40;
				break;
			case 5:
				mask = 127;
				break;
			default:
				mask = 106;
				break;
			}
			// Each char is XORed with key ^ mask, with mask cycling through seven values by index
			// modulo 7.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
