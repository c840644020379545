/*
 * On a mouse press, makes the third of the panel's four radio buttons the one selected button and
 * sets the panel's operation mode to splitting the repository.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationMode;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class SplitRepoFirstOptionListener
    extends MouseAdapter
{
  final SplitModePanel panel;

  SplitRepoFirstOptionListener(final SplitModePanel panel)
  {
    this.panel = panel;
  }

  /**
   * Each of the four buttons is set explicitly, so the result does not depend on the earlier
   * selection.
   */
  public void mouseDown(final MouseEvent e)
  {
    // Select only the third radio button
    SplitModePanel.getFirstButton(panel).setSelection(false);
    SplitModePanel.getSecondButton(panel).setSelection(false);
    SplitModePanel.getThirdButton(panel).setSelection(true);
    SplitModePanel.getFourthButton(panel).setSelection(false);
    
    // Set operation mode to split repository
    SplitModePanel.setOperationMode(panel, OperationMode.SPLIT_REPO);
  }
}
