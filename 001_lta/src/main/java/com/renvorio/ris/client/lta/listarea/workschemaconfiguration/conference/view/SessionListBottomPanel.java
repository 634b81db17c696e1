package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The session list bottom panel contains move up / down, move to and remove
 * buttons that allow to move and remove session activity association
 */
public class SessionListBottomPanel extends JPanel {
	private JButton moveUpButton;
	private JButton moveDownButton;
	private JButton moveToButton;
	private JButton removeButton;

	public SessionListBottomPanel() {
		initComponents();
	}

	public JButton getMoveUpButton() {
		return moveUpButton;
	}

	public JButton getMoveDownButton() {
		return moveDownButton;
	}

	public JButton getMoveToButton() {
		return moveToButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	/**
	 * Creates the buttons and lays them out right-aligned.
	 */
	private void initComponents() {
		moveUpButton = new JButton();
		moveDownButton = new JButton();
		moveToButton = new JButton();
		removeButton = new JButton();

		// ======== this ========
		setName("this");
		setLayout(new FlowLayout(FlowLayout.RIGHT));

		// ---- moveUpButton ----
		moveUpButton.setText(Messages.ConferenceOverviewMoveUp);
		moveUpButton.setEnabled(false);
		moveUpButton.setName("moveUpButton");
		add(moveUpButton);

		// ---- moveDownButton ----
		moveDownButton.setText(Messages.ConferenceOverviewMoveDown);
		moveDownButton.setEnabled(false);
		moveDownButton.setName("moveDownButton");
		add(moveDownButton);

		// ---- moveToButton ----
		moveToButton.setText(Messages.ConferenceOverviewMoveMoveToOtherSession);
		moveToButton.setName("moveToButton");
		add(moveToButton);

		// ---- removeButton ----
		removeButton.setText(Messages.ConferenceOverviewRemove);
		removeButton.setName("removeButton");
		add(removeButton);
	}
}
