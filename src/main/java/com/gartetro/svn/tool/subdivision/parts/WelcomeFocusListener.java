/*
 * Gives keyboard focus to the scrolled composite supplied at construction, whatever event type
 * triggers it.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener that moves the focus to the scrolled composite.
 */
class WelcomeFocusListener implements Listener {
	final ViewWelcomePart owner;

	private final ScrolledComposite composite;

	WelcomeFocusListener(final ViewWelcomePart owner, final ScrolledComposite composite) {
		this.owner = owner;
		this.composite = composite;
	}

	@Override
	public void handleEvent(final Event event) {
		// setFocus returns whether focus moved, and that result is ignored here.
		this.composite.setFocus();
	}
}
