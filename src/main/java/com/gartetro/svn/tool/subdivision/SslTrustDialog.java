package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether to trust a server's SSL certificate. It returns 0 to accept it for this session,
 * 1 to reject it and 2 to accept it permanently, which is offered only when the client allows it.
 */
class SslTrustDialog extends MessageDialog {

	/**
	 * @param info
	 *            the certificate information
	 * @param allowPermanently
	 *            whether the certificate may be accepted permanently
	 */
	SslTrustDialog(Shell parentShell, String info, boolean allowPermanently) {
		// Button 0 is the default, so Enter accepts for this session. The index returned is the
		// button's position, which makes the label order below give 0, 1 and 2.
		super(parentShell, "", null, info, MessageDialog.WARNING, 0, buttonLabels(allowPermanently));
	}

	private static String[] buttonLabels(boolean allowPermanently) {
		if (allowPermanently) {
			return new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.YES_TO_ALL_LABEL };
		}
		return new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };
	}
}
