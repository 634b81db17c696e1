/* Stand-in for the host platform's panel with a professional's contact details: name and identity code. */
package com.renvorio.ris.client.platform.ui.utility;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.ris.client.domainmodel.person.Professional;

public class PnlContactInfo extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel name = new JLabel();
	private final JLabel identity = new JLabel();

	public PnlContactInfo() {
		super(new GridLayout(0, 1));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY),
				BorderFactory.createEmptyBorder(6, 8, 6, 8)));
		add(name);
		add(identity);
	}

	public void setPersonInfo(Professional professional) {
		name.setText(FormatUtility.getDisplayName(professional));
		identity.setText(professional == null || professional.getDefaultIdentityCode() == null ? ""
				: professional.getDefaultIdentityCode().getCode());
	}
}
