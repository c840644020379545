package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ModelNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * <p>
 * A double-click listener for the view.
 * </p>
 * 
 */
class SelectionDoubleClickListener extends MouseAdapter {

	/**
	 * The owning selection view; never <code>null</code>.
	 */
	final SelectionViewPart view;

	/**
	 * Constructs a new listener that posts an event when double clicking has
	 * occurred.
	 * 
	 * @param view
	 *            The owning view; must not be <code>null</code>.
	 */
	SelectionDoubleClickListener(final SelectionViewPart view) {
		this.view = view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt
	 * .events.MouseEvent)
	 */
	@Override
	public void mouseDoubleClick(MouseEvent event) {
		final IStructuredSelection structuredSelection = SelectionViewPart
				.getViewer(view).getStructuredSelection();

		if (structuredSelection != null) {
			final Object firstElement = structuredSelection.getFirstElement();
			if (firstElement instanceof ModelNode) {
				SelectionViewPart.getEventBroker(view).post(eventName, firstElement);
			}
		}
	}
	
	private static final String eventName = "".intern();
}
