package com.renvorio.ris.client.lta.jobsinprogress.view;

import com.renvorio.hap.ext.components.HapBusyLabel;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Toolbar strip holding a busy indicator and a message label.
 */
public class ImportExportStudyToolbarPanel extends JPanel {
	public ImportExportStudyToolbarPanel() {
		initComponents();
	}

	private void createUIComponents() {
	}

	public JLabel getLblMessage() {
		return lblMessage;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		hapBusyIcon = new HapBusyLabel();
		lblMessage = new JLabel();

		//======== this ========
		setOpaque(false);
		// Starts hidden. Showing it is left to the caller.
		setVisible(false);
		setName("this");
		setLayout(new FlowLayout(FlowLayout.LEFT));

		//---- hapBusyIcon ----
		hapBusyIcon.setText("text");
		hapBusyIcon.setName("hapBusyIcon");
		add(hapBusyIcon);

		//---- lblMessage ----
		lblMessage.setForeground(Color.white);
		lblMessage.setName("lblMessage");
		add(lblMessage);
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private HapBusyLabel hapBusyIcon;
	private JLabel lblMessage;
	// JFormDesigner - End of variables declaration //GEN-END:variables

	public void setMessage(String msg) {
		// Changes only the text, not visibility.
		lblMessage.setText(msg);
	}
}
