/*
 * Shows each TargetSvnVersion by its display name and leaves every other element to
 * LabelProvider's default text.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.TargetSvnVersion;

import org.eclipse.jface.viewers.LabelProvider;

	class TargetVersionLabelProvider extends LabelProvider {
        final OutputOptionsPage owner;
        TargetVersionLabelProvider (OutputOptionsPage owner) {
            super();
            this.owner = owner;
        }

        @Override
        public String getText(Object element) {
        	if (element instanceof TargetSvnVersion) {
        		TargetSvnVersion targetVersion = (TargetSvnVersion) element;
				return targetVersion.getDisplayName();
			}
            // The default is the element's toString, or an empty string for null.
            return super.getText(element);
        }
    }
