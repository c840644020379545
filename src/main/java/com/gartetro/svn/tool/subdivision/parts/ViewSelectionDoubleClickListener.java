package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ModelNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * <p>
 * A double-click listener for the search-match dialog's table.
 * </p>
 * 
 */
class ViewSelectionDoubleClickListener extends MouseAdapter {

	/**
	 * The owning dialog; never <code>null</code>.
	 */
	final DetailsOwner dialog;

	/**
	 * Constructs a new listener that posts an event when double clicking has
	 * occurred.
	 * 
	 * @param dialog
	 *            The owning dialog; must not be <code>null</code>.
	 */
	ViewSelectionDoubleClickListener(final DetailsOwner dialog) {
		this.dialog = dialog;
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
		final IStructuredSelection structuredSelection = DetailsOwner
				.getViewer(dialog).getStructuredSelection();
		if (structuredSelection != null) {
			final Object firstElement = structuredSelection.getFirstElement();
			if (firstElement instanceof ModelNode) {
				DetailsOwner.getEventBroker(dialog).post(eventName, firstElement);
			}
		}
	}
	private static final String eventName = "".intern();
}
