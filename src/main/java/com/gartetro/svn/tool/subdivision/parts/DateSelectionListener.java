package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.joda.time.DateTime;

class DateSelectionListener extends SelectionAdapter {
	final FilterPart dialog;
	DateSelectionListener(FilterPart dialog) {
		this.dialog = dialog;
	}
	public void widgetSelected(SelectionEvent event) {
        FilterPart.setDate(new DateTime(FilterPart.dateWidget(dialog).getYear(), FilterPart.dateWidget(dialog).getMonth() + 1, FilterPart.dateWidget(dialog).getDay(), 0, 0));
        System.out.println(prefix + FilterPart.getText());
	}
	
	private static final String prefix = "".intern();
}
