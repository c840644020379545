/*
 * Shows demoText in a bordered, wrapping StyledText that fills a 300 by 400 window, gives its
 * lines the same indent, alignment and justification as GridTextDemo, and runs the event loop
 * until the shell is closed. demoText is built once by the static initializer when the class
 * loads. After the display is disposed, Switches.set receives a new four-slot array whenever
 * SubdivisionController.getInstances returns a non-null value.
 */
package ixtavio;

import com.gartetro.svn.tool.subdivision.SubdivisionController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class StyledTextDemo {
	
	static String demoText;

    static {
        // the text is stored XOR-masked and unmasked here
        char[] chars = "".toCharArray();
        // Keys cycle with position modulo 7, and each char is XORed with 15 ^ key, a mask that
        // undoes itself when applied twice.
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 19;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (15 ^ key));
            index++;
        }
        StyledTextDemo.demoText = new String(chars).intern();
    }
	

	public StyledTextDemo() {
	}

	public static void main(String[] args) {
		String[] flags = Switches.get();
		Display display = new Display();
		Shell shell = new Shell(display);
		// With FillLayout the single StyledText takes the whole client area, so the shell size
		// sets where lines wrap.
		shell.setLayout(new FillLayout());
		StyledText st = new StyledText(shell, SWT.BORDER | SWT.WRAP);
		st.setText(demoText);

		st.setLineIndent(0, 1, 50);
		st.setLineAlignment(2, 1, SWT.CENTER);
		st.setLineJustify(4, 1, true);
		st.setLineAlignment(6, 1, SWT.RIGHT);
		st.setLineJustify(6, 1, true);

		// A fixed size rather than pack, so wrapping follows the 300-pixel width.
		shell.setSize(300, 400);
		shell.open();
		// with flags set, the first event is dispatched before the disposed check
		boolean skipCheck = flags != null;
		while (skipCheck || !shell.isDisposed()) {
			skipCheck = false;
			// When no event is waiting, sleep blocks until one arrives instead of spinning.
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		display.dispose();
		if (SubdivisionController.getInstances() != null) {
			Switches.set(new String[4]);
		}
	}
}
