package com.gartetro.svn.tool.subdivision;

/**
 * The text of a model item as a label provider shows it, and whether it is shown highlighted.
 */
public class ItemLabel {

	private final String text;

	/**
	 * False until set; the text is fixed at construction.
	 */
	private boolean highlighted;

	public ItemLabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
