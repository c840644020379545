/*
 * Selection handler that switches the filter type to all files and then re-applies the filter on
 * the FilterPart it was built with.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AllFilesFilterListener extends SelectionAdapter {

	final FilterPart filter;

	AllFilesFilterListener(final FilterPart filter) {
		this.filter = filter;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The type is stored through a static setter before applyFilter runs, so the new type is
		// in place when filtering starts.
		FilterPart.setFilterType(FilterType.ALL_FILES);
		filter.applyFilter();
	}

}
