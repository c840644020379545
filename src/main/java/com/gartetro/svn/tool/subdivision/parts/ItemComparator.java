package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.CheckableItem;
import com.gartetro.svn.tool.model.GroupNode;

import java.util.Comparator;

/**
 * 
 * <p><b>Class</b> ItemComparator<br>
 * Class for sorting the items of the output view by name, then by group name
 *
 */
class ItemComparator implements Comparator<CheckableItem>{
	final OutputPart parentPart;
	
	ItemComparator(OutputPart parentPart){
		this.parentPart = parentPart;
	}
	
	@Override
	public int compare(CheckableItem first, CheckableItem second) {
		int comparingResult;
		comparingResult = first.getName().compareToIgnoreCase(second.getName());
		if(comparingResult != 0)
			return comparingResult;

		GroupNode group1;
		GroupNode group2;
		// first.getName and second.getName are identical, must added groupNode compare
		group1 = first.getGroup();
		group2 = second.getGroup();
		
		// if both group is null, then return 0
		if(group1 == null && group2 == null)
			return 0;
		// group1 is null, group2 is not
		else if(group1 == null)
			return 1;
		// group1 is not null, group2 is null
		else if(group2 == null)
			return -1;
		// both group1 and group2 not null
		else
			return group1.getName().compareToIgnoreCase(group2.getName());
	}
}
