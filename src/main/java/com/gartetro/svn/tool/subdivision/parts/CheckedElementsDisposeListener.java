/*
 * On widget disposal, copies the owner's checked tree elements, in viewer order, into
 * owner.groupNodes; a checked String anywhere makes groupNodes an empty array instead.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.GroupNode;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class CheckedElementsDisposeListener implements DisposeListener {
	final SelectionViewPart owner;

	CheckedElementsDisposeListener(SelectionViewPart owner) {
		this.owner = owner;
	}

	public void widgetDisposed(DisposeEvent event) {
		int[] guard = CallGuard.check();
		Object[] checkedElements = owner.treeViewer.getCheckedElements();

		// commit the checked elements
		owner.groupNodes = new GroupNode[checkedElements.length];
		int index = 0;
		// a guard value enters the loop before the first bound check
		boolean skipBoundCheck = guard != null;
		while (true) {
			if (!skipBoundCheck && index >= checkedElements.length) {
				return;
			}
			skipBoundCheck = false;
			// For checked [g1, "x"], g1 is stored first, then the String replaces the partly
			// filled array with a zero-length one.
			if (checkedElements[index] instanceof String) {
				owner.groupNodes = new GroupNode[0];
				return;
			}

			owner.groupNodes[index] = (GroupNode) checkedElements[index];
			index++;
		}
	}
}
