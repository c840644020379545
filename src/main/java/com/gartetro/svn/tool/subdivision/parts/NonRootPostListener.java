/*
 * Posts the details model's selected node to the details view's event broker under a fixed key
 * whenever the widget is selected, unless that node's kind is ROOT. The key is built once when the
 * class loads.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.NodeKind;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NonRootPostListener extends SelectionAdapter {
    final ViewDetailsPartNew detailsPart;

    NonRootPostListener(ViewDetailsPartNew view) {
        this.detailsPart = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // A selected node must exist, since getKind is called on it directly; the same getter is
        // read again for the payload.
        if (detailsPart.getDetailsModel().getSelectedNode().getKind() != NodeKind.ROOT) {
            detailsPart.eventBroker.post(postEventKey, detailsPart.getDetailsModel().getSelectedNode());
        }
    }

    private static final String postEventKey;

    // Decodes the string constant once when the class is loaded.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 5;
                    break;
                case 4:
                    key = 5;
                    break;
                case 5:
                    key = 61;
                    break;
                default:
                    key = 84;
                    break;
            }
            // Each character is XORed with a key picked by its index modulo 7 and combined with a
            // fixed constant; index 7 wraps to 7 % 7 = 0 and reuses the case-0 key.
            chars[index] = (char) (chars[index] ^ (4 ^ key));
            index++;
        }
        postEventKey = new String(chars).intern();
    }
}
