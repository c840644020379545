/*
 * Turns the panel's date picker value into a Joda DateTime at midnight, stores it as the filter
 * date, and prints a line made of a constant prefix and the filter's description. The prefix is
 * built once in the static initializer.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.joda.time.DateTime;

class FilterDateListener extends SelectionAdapter {
    final FilterOptionsPart filterPanel;

    FilterDateListener(FilterOptionsPart panel) {
        this.filterPanel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // SWT's DateTime counts months from 0 and Joda from 1, hence the +1: a picker on March
        // gives getMonth 2 and Joda month 3. Hour and minute are 0, in the default time zone.
        FilterOptionsPart.setDate(new DateTime(FilterOptionsPart.getDatePicker(filterPanel).getYear(), FilterOptionsPart.getDatePicker(filterPanel).getMonth() + 1, FilterOptionsPart.getDatePicker(filterPanel).getDay(), 0, 0));
        System.out.println(prefix + FilterOptionsPart.describeFilter());
    }

    private static final String prefix;

    // Decodes the string constant once when the class is loaded.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key repeats every seven characters: index 9 gives 9 % 7 = 2 and takes the case-2
            // key.
            switch (index % 7) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 103;
                    break;
                case 4:
                    key = 78;
                    break;
                case 5:
                    key = 113;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (37 ^ key));
            index++;
        }
        prefix = new String(chars).intern();
    }
}
