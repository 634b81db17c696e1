/* Stand-in for the host platform's separator entry of action lists: an action that stands for a separator line and does nothing. */
package com.renvorio.hap.ext.components.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionSeparator extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public ActionSeparator() {
		putValue("identifier", "separator");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// a separator is never performed
	}
}
