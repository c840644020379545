package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Mouse tracker listener that will set the cursor to HAND on mouse enter, and
 * dispose it on mouse exit.
 * 
 */
public class CursorHandTrackListener
    extends MouseTrackAdapter
{
  private static Cursor handCursor = null;

  private Shell shell;

  private Display display;

  /**
   * Constructor.
   * 
   * @param shell
   *          The parent shell.
   * @param display
   *          The display.
   */
  public CursorHandTrackListener(final Shell shell,
      final Display display)
  {
    super();
    this.shell = shell;
    this.display = display;
  }

  /**
   * Sets the HAND cursor.
   * 
   * @see org.eclipse.swt.events.MouseTrackAdapter#mouseEnter(org.eclipse.swt.events.MouseEvent)
   */
  public void mouseEnter(MouseEvent e)
  {
    if (handCursor != null)
    {
      handCursor.dispose();
    }
    handCursor = new Cursor(display, SWT.CURSOR_HAND);
    shell.setCursor(handCursor);
  }

  /**
   * Disposes the cursor.
   * 
   * @see org.eclipse.swt.events.MouseTrackAdapter#mouseExit(org.eclipse.swt.events.MouseEvent)
   */
  public void mouseExit(MouseEvent e)
  {
    if (handCursor != null)
    {
      handCursor.dispose();
    }
    shell.setCursor(null);
  }
}
