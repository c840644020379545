/*
 * Puts the text from the panel's content source on the panel's clipboard as plain text when the
 * copy control is selected.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyTextSelectionListener
    extends SelectionAdapter
{
  final RepoPathPanel panel;
  CopyTextSelectionListener(final RepoPathPanel panel)
  {
    this.panel = panel;
  }

  public void widgetSelected(final SelectionEvent event)
  {
    String txt = RepoPathPanel.getContentSource(panel).getContent();
    TextTransfer textTransfer = TextTransfer.getInstance();
    // The data and transfer arrays are matched by index, which pairs the one string with the text
    // transfer.
    RepoPathPanel.getClipboard(panel).setContents(new Object[] {txt}, new Transfer[] {textTransfer});
  }
}
