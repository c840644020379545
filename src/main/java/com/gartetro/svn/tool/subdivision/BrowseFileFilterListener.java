/*
 * Opens a file dialog as a sheet over the shell of the panel's path text when the browse control
 * is selected, limits it to one filter pattern built when the class loads, and writes the chosen
 * path back into that text.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class BrowseFileFilterListener
    extends SelectionAdapter
{
  final RepoPathPanel panel;

  public void widgetSelected(final SelectionEvent e)
  {
    FileDialog dialog = new FileDialog(RepoPathPanel.getPathText(panel).getShell(), SWT.SHEET);
    dialog.setFilterExtensions(new String[] { filterExtensions });
    String path = dialog.open();
    // A null result means the dialog was cancelled, so the existing text is kept.
    if (path != null)
    {
      RepoPathPanel.getPathText(panel).setText(path);
    }
  }

  BrowseFileFilterListener(final RepoPathPanel panel)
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
      // Same scheme as the dialog-title decoder but with its own masks and constant: i % 7 picks
      // the mask, so the key cycles every seven characters.
      switch (i % 7)
      {
        case 0:
          mask = 37;
          break;
        case 1:
          mask = 108;
          break;
        case 2:
          mask = 57;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 116;
          break;
        case 5:
          mask = 3;
          break;
        default:
          mask = 85;
          break;
      }
      chars[i] = (char) (chars[i] ^ (56 ^ mask));
    }
    return new String(chars);
  }
  
  private final static String filterExtensions = decode("")
    .intern();
}
