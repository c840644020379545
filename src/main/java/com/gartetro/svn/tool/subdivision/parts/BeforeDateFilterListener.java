/*
 * Selection handler that switches the filter type to before-date and then re-applies the filter on
 * the FilterPart it was built with.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BeforeDateFilterListener extends SelectionAdapter {

	final FilterPart filter;

	BeforeDateFilterListener(final FilterPart filter) {
		this.filter = filter;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The type is stored through a static setter before applyFilter runs, so the new type is
		// in place when filtering starts.
		FilterPart.setFilterType(FilterType.BEFORE_DATE);
		filter.applyFilter();
	}

}
