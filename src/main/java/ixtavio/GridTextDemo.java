/*
 * Opens one SWT window holding a wrapping StyledText in a one-column grid with no margins, shows
 * gridText, styles several of its lines and runs the event loop until the shell is closed.
 * gridText is built once by the static initializer when the class loads, so it is ready before
 * main reads it.
 */
package ixtavio;

import com.gartetro.svn.tool.subdivision.SubdivisionController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class GridTextDemo {

	static String gridText;

	static {
        // the text is stored XOR-masked and unmasked here
        char[] chars = "".toCharArray();
        // The key depends on the character's position modulo 7, so the keys repeat every seven
        // characters.
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 24;
                    break;
                case 4:
                    key = 25;
                    break;
                case 5:
                    key = 116;
                    break;
                default:
                    key = 27;
                    break;
            }
            // XOR with the same mask undoes itself, so applying 25 ^ key twice gives back the
            // stored character.
            chars[index] = (char) (chars[index] ^ (25 ^ key));
            index++;
        }
        GridTextDemo.gridText = new String(chars).intern();
    }
	
	public static void main (String [] args) {
		Display display = new Display ();
		Shell shell = new Shell (display);
		String[] flags = Switches.get();
		
		// One column; with spacing and margins at zero, the text reaches the shell's edges.
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing= 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		
		shell.setLayout(gridLayout);

		StyledText st = new StyledText(shell, SWT.WRAP);
		// The text fills the cell across and takes spare width but not height; widthHint 400 is
		// the preferred width pack uses, and minimumWidth 250 is the least the layout gives.
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gridData.widthHint = 400;
		gridData.minimumWidth = 250;
		st.setLayoutData(gridData);
		st.setText(GridTextDemo.gridText);
		st.setLineIndent(0, 1, 50);
		st.setLineAlignment(2, 1, SWT.CENTER);
		st.setLineJustify(4, 1, true);
		st.setLineAlignment(6, 1, SWT.RIGHT);
		st.setLineJustify(6, 1, true);
		

		// pack sizes the shell to the layout's preferred size, so the 400-pixel hint sets the
		// starting width.
		shell.pack();
		shell.open ();
		// with flags set, the first event is dispatched before the disposed check
		boolean skipCheck = false;
		if (flags != null) {
			SubdivisionController.setInstances(new SubdivisionController[2]);
			skipCheck = true;
		}
		while (skipCheck || !shell.isDisposed()) {
			skipCheck = false;
			// readAndDispatch returns false when no event is waiting, and sleep then blocks until
			// one arrives, so the loop does not spin.
			if (!display.readAndDispatch()){
				display.sleep();
			}
		}
		// The display is released only after the loop ends, once the shell is gone.
		display.dispose ();
	}

}
