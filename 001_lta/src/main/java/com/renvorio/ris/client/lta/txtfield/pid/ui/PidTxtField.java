package com.renvorio.ris.client.lta.txtfield.pid.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Read-only field showing the patient identifiers of one issuer, one identifier a line.
 */
public class PidTxtField extends JPanel {

	private final JTextArea pidTxtField;

	public PidTxtField() {
		super(new BorderLayout());
		setOpaque(false);
		setName("pnlPidTxtField");

		pidTxtField = new JTextArea();
		pidTxtField.setName("pidTxtField");
		pidTxtField.setEditable(false);
		pidTxtField.setOpaque(false);
		pidTxtField.setLineWrap(false);
		pidTxtField.setBorder(null);
		add(pidTxtField, BorderLayout.CENTER);
	}

	/**
	 * @return the text component holding the identifiers
	 */
	public JTextArea getPidTxtField() {
		return pidTxtField;
	}
}
