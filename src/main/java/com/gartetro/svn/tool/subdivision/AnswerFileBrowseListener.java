/*
 * Opens a file-open dialog over the panel's shell when the browse control is selected, and copies
 * the chosen path into the panel's path field.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class AnswerFileBrowseListener
    extends SelectionAdapter
{
  final DialogPathPanel panel;

  public void widgetSelected(final SelectionEvent e)
  {
    FileDialog dialog = new FileDialog(panel.getShell(), SWT.OPEN);
    dialog.setText(dialogTitle);
    String path = dialog.open();
    // open() returns null when the dialog is cancelled, which leaves the field's text unchanged.
    if (path != null)
    {
      DialogPathPanel.getPathField(panel).setText(path);
    }
  }

  AnswerFileBrowseListener(final DialogPathPanel panel)
  {
    this.panel = panel;
  }

  /**
   * Unmasks a stored string by XOR-ing each character with a position
   * dependent value.
   */
  private static String decode(final String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      // i % 7 picks one of seven masks, each combined with a fixed constant, so the XOR key
      // repeats every seven characters; since XOR undoes itself, running the same loop twice
      // returns the input.
      switch (i % 7)
      {
        case 0:
          mask = 90;
          break;
        case 1:
          mask = 49;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 71;
          break;
        case 4:
          mask = 115;
          break;
        case 5:
          mask = 61;
          break;
        default:
          mask = 72;
          break;
      }
      chars[i] = (char) (chars[i] ^ (72 ^ mask));
    }
    return new String(chars);
  }

  /**
   * Set once when the class is initialised, before any dialog can use it as its title.
   */
  private final static String dialogTitle = decode("")
    .intern();
}
