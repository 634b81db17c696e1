/*
 * Stand-in for the generic table integration's help context listener: when a table's or filter's
 * customisation is opened (the action it is told of), its help context becomes the current RIS help context.
 */
package com.renvorio.ris.client.generictableintegration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.ris.client.platform.help.HelpContextGroup;

public class ContextProviderListener implements ActionListener {

	private final String contextId;

	public ContextProviderListener(String contextId) {
		this.contextId = contextId;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, contextId);
	}
}
