/*
 * Turns a selection in the panel's date widget into a midnight Joda DateTime, hands it to
 * FilterPart.setDate, then prints FilterPart.getText() to standard output.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.joda.time.DateTime;

class DateSelectionListener extends SelectionAdapter {
	final FilterPart panel;
	DateSelectionListener(FilterPart panel) {
		this.panel = panel;
	}
	public void widgetSelected(SelectionEvent event) {
        // Joda months run 1 to 12, hence the +1 on the widget's month.
        FilterPart.setDate(new DateTime(FilterPart.dateWidget(panel).getYear(), FilterPart.dateWidget(panel).getMonth() + 1, FilterPart.dateWidget(panel).getDay(), 0, 0));
        System.out.println(prefix + FilterPart.getText());
	}
	
	private static final String prefix = "".intern();
}
