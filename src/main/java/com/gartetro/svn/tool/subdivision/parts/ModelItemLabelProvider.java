package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.Item;
import com.gartetro.svn.tool.model.ModelItem;
import com.gartetro.svn.tool.subdivision.ItemLabel;
import com.gartetro.svn.tool.subdivision.StrikeoutColorStyler;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Label provider of a model item column: the subclass makes the item's {@link ItemLabel}, and a
 * highlighted label is shown struck out.
 */
public abstract class ModelItemLabelProvider extends StyledCellLabelProvider {

	/**
	 * A single styler is shared by every instance and every highlighted cell.
	 */
	private static final Styler HIGHLIGHT_STYLER = new StrikeoutColorStyler(null, null, true);

	protected ModelItemLabelProvider(ImageRegistry imageRegistry, FontRegistry fontRegistry, ColumnViewer viewer) {
	}

	/**
	 * @return the label of the item
	 */
	public abstract ItemLabel createLabel(ModelItem item);

	/**
	 * @return the plain text of the item: the name of an {@link Item}
	 */
	String getLabelText(ModelItem item) {
		// Anything other than an Item falls back to String.valueOf, which gives "null" for null.
		return item instanceof Item ? ((Item) item).getName() : String.valueOf(item);
	}

	/**
	 * @return the styler of the label's text, or null
	 */
	Styler getStyler(ModelItem item, ItemLabel label) {
		return label.isHighlighted() ? HIGHLIGHT_STYLER : null;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof ModelItem) {
			ModelItem item = (ModelItem) element;
			ItemLabel label = createLabel(item);
			// A null styler leaves the text unstyled.
			StyledString text = new StyledString(label.getText(), getStyler(item, label));
			cell.setText(text.getString());
			cell.setStyleRanges(text.getStyleRanges());
		} else {
			cell.setText("");
			// The style ranges are cleared too, so a reused cell does not keep the previous row's
			// strikeout.
			cell.setStyleRanges(null);
		}
		// This call must come last: it repaints the cell with the text and ranges set above.
		super.update(cell);
	}
}
