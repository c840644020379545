package com.gartetro.svn.tool.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation history of a view: the items selected one after the other, with a position to
 * go back and forward from.
 *
 * @param <T> the item type
 */
public class SelectionState<T> {

	private final List<T> items = new ArrayList<>();

	/**
	 * -1 means nothing has been pushed yet. Otherwise this is the index of the current item.
	 */
	private int position = -1;

	/**
	 * Records a newly selected item; the items after the current position are dropped. Selecting
	 * the current item again changes nothing.
	 */
	public void push(T item) {
		if (position >= 0 && items.get(position).equals(item)) {
			return;
		}
		// The forward history is dropped. For example, with A, B, C at position 0, pushing D
		// leaves A, D at position 1.
		while (items.size() > position + 1) {
			items.remove(items.size() - 1);
		}
		items.add(item);
		position = items.size() - 1;
	}

	public boolean canGoBack() {
		// The first item has nothing before it, hence > 0.
		return position > 0;
	}

	public boolean canGoForward() {
		return position < items.size() - 1;
	}

	/**
	 * Goes back one step.
	 *
	 * @return the item now current, or null when there is none before
	 */
	public T goBack() {
		if (!canGoBack()) {
			return null;
		}
		return items.get(--position);
	}

	/**
	 * Goes forward one step.
	 *
	 * @return the item now current, or null when there is none after
	 */
	public T goForward() {
		if (!canGoForward()) {
			return null;
		}
		return items.get(++position);
	}
}
