/*
 * Fills a viewer cell with a formatted date for EntryNode rows by looking up the entry's revision
 * in the owner's date cache and formatting the result with the formatter given at construction.
 * Any other element type gets blank text, and a revision with no cached date gets a fixed
 * placeholder constant instead of a date.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import com.gartetro.svn.tool.model.EntryNode;

class DateLabelProvider extends CellLabelProvider {
	final DateColumnHost owner;
	private final DateTimeFormatter formatter;

	DateLabelProvider(DateColumnHost owner, DateTimeFormatter formatter) {
		this.owner = owner;
		this.formatter = formatter;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		if (element instanceof EntryNode) {
			EntryNode entry = (EntryNode) element;
			// A null from the cache means no date is known for that revision, and the branch below
			// handles it so the formatter is never given a null date.
			DateTime date = DateColumnHost.getDateCache(owner).getDate(Integer.valueOf((int) entry.getRevision()));
			if (date == null) {
				cell.setText(noValueText);
				return;
			}
			cell.setText(date.toString(formatter));
			return;
		}
		cell.setText("");
	}

	private static final String noValueText = decode("", 66);

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 111;
				break;
			case 1:
				mask = 52;
				break;
			case 2:
				mask = 121;
				break;
			case 3:
				mask = 8;
				break;
			case 4:
				mask = 82;
				break;
			case 5:
				mask = 93;
				break;
			default:
				mask = 83;
				break;
			}
			// Each char is XORed with key ^ mask, and mask repeats every seven positions; because
			// XOR undoes itself, applying the same key to the output gives back the input.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
