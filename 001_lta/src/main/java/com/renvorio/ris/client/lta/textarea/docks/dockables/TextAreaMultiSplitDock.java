package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.ris.client.lta.textarea.docks.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * The root dock of the text area: on the left the patient above the study lists, on the right the
 * diagnostic details above the peer learning dock (shown only while its key is visible). The lock
 * keeps the text area on the item shown in it.
 */
public class TextAreaMultiSplitDock extends JPanel {

	private static final long serialVersionUID = 1L;

	private final PeerLearningTabbedDock peerLearningTabbedDock;
	private final JSplitPane leftSplit;
	private final JSplitPane rightSplit;
	private final JSplitPane mainSplit;
	private final JToggleButton lockButton = new JToggleButton(Messages.TextAreaMultiSplitDock_Lock);
	private final JLabel titleLabel = new JLabel();
	private final JLabel warningLabel = new JLabel();

	public TextAreaMultiSplitDock(JComponent patientDock, JComponent studyListsDock, JComponent detailsDock,
			PeerLearningTabbedDock peerLearningTabbedDock) {
		super(new BorderLayout());
		setName("TextAreaMultiSplitDock");
		this.peerLearningTabbedDock = peerLearningTabbedDock;

		leftSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, patientDock, studyListsDock);
		leftSplit.setResizeWeight(0.2);
		leftSplit.setBorder(null);
		rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, detailsDock, peerLearningTabbedDock.getComponent());
		rightSplit.setResizeWeight(0.7);
		rightSplit.setBorder(null);
		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftSplit, rightSplit);
		mainSplit.setResizeWeight(0.4);
		mainSplit.setBorder(null);

		lockButton.setName("btnLockTextArea");
		lockButton.setToolTipText(Messages.TextAreaMultiSplitDock_LockTooltip);
		titleLabel.setName("lblTextAreaTitle");
		warningLabel.setName("lblTextAreaWarning");
		warningLabel.setForeground(Color.RED.darker());
		JPanel lockPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
		lockPanel.add(warningLabel);
		lockPanel.add(lockButton);
		JPanel header = new JPanel(new BorderLayout());
		header.add(titleLabel, BorderLayout.CENTER);
		header.add(lockPanel, BorderLayout.EAST);

		add(header, BorderLayout.NORTH);
		add(mainSplit, BorderLayout.CENTER);

		peerLearningTabbedDock.getKey().addPropertyChangeListener(evt -> updatePeerLearningVisibility());
		updatePeerLearningVisibility();
	}

	private void updatePeerLearningVisibility() {
		boolean visible = peerLearningTabbedDock.getKey().isVisible();
		peerLearningTabbedDock.getComponent().setVisible(visible);
		rightSplit.setDividerSize(visible ? mainSplit.getDividerSize() : 0);
		if (visible) {
			rightSplit.setDividerLocation(0.7);
		}
		revalidate();
		repaint();
	}

	/** The title shown above the docks (what is loaded). */
	public void setTitle(String title) {
		titleLabel.setText(title == null ? "" : " " + title);
	}

	public String getTitle() {
		return titleLabel.getText().trim();
	}

	/** A warning shown above the docks; null or empty hides it. */
	public void setWarning(String warning) {
		warningLabel.setText(warning == null ? "" : warning);
		warningLabel.setVisible(warning != null && !warning.isEmpty());
	}

	public String getWarning() {
		return warningLabel.getText();
	}

	/** True while the user keeps the text area on the item shown. */
	public boolean isLocked() {
		return lockButton.isSelected();
	}

	public void setLocked(boolean locked) {
		lockButton.setSelected(locked);
	}

	public PeerLearningTabbedDock getPeerLearningTabbedDock() {
		return peerLearningTabbedDock;
	}
}
