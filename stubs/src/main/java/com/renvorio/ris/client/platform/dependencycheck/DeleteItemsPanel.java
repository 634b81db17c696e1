/* Stand-in for the host platform's panel listing the items about to be deleted, each with the items' icon. */
package com.renvorio.ris.client.platform.dependencycheck;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteItemsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private Icon icon;

	public DeleteItemsPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public void addNewItem(String text) {
		add(new JLabel(text, icon, JLabel.LEFT));
	}
}
