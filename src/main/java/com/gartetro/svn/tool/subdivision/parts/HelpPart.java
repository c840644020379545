package com.gartetro.svn.tool.subdivision.parts;

import javax.annotation.PostConstruct;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

/**
 * The help view: a link that opens the program's help page in the system's browser.
 */
public class HelpPart {

	/**
	 * The injection framework calls this once with the parent composite, to build the part's
	 * control.
	 */
	@PostConstruct
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		Link link = new Link(parent, SWT.NONE);
		link.addSelectionListener(new OpenLinkListener(this));
	}
}
