/*
 * When the details viewer is double-clicked, posts the first selected element as the payload of an
 * event on the owner's event broker under a fixed topic constant. A selection that is not a
 * StructuredSelection is ignored, and an empty structured selection posts null because
 * getFirstElement returns null then.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

class DetailsDoubleClickListener implements IDoubleClickListener {

	DetailsDoubleClickListener(ViewDetailsPartNew owner) {
		this.owner = owner;
	}

	final ViewDetailsPartNew owner;
	private static final String postEventName = decode("", 42);

	@Override
	public void doubleClick(DoubleClickEvent event) {
		ISelection selection = event.getSelection();
		// The instanceof test also rejects a null selection.
		if (selection instanceof StructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Object element = structuredSelection.getFirstElement();
			// post queues the event for asynchronous delivery, so subscribers run after this
			// method has returned.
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
				mask = 45;
				break;
			case 1:
				mask = 74;
				break;
			case 2:
				mask = 94;
				break;
			case 3:
				mask = 96;
				break;
			case 4:
				mask = 7;
				break;
			case 5:
				mask = 29;
				break;
			default:
				mask = 127;
				break;
			}
			// Each char is XORed with key ^ mask, with mask cycling through seven values by index
			// modulo 7.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
