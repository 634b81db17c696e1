package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.hap.docks.impl.tabbed.TabbedDock;
import com.renvorio.ris.client.lta.textarea.docks.Messages;

import java.awt.Component;

/**
 * The peer learning part of the text area: a tabbed dock shown only while a peer learning case is
 * loaded.
 */
public class PeerLearningTabbedDock extends Dockable {

	public static final String IDENTIFIER = "peerLearning";

	private final TextAreaDockKey visibilityKey = new TextAreaDockKey(IDENTIFIER, Messages.PeerLearningTabbedDock_Title);
	private final TabbedDock tabbedDock = new TabbedDock();

	public PeerLearningTabbedDock() {
		super(IDENTIFIER, Messages.PeerLearningTabbedDock_Title);
		tabbedDock.setName("PeerLearningTabbedDock");
		visibilityKey.setVisible(false);
	}

	@Override
	public TextAreaDockKey getKey() {
		return visibilityKey;
	}

	public TabbedDock getTabbedDock() {
		return tabbedDock;
	}

	@Override
	public Component getComponent() {
		return tabbedDock;
	}
}
