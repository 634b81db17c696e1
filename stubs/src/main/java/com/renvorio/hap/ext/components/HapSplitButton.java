/* Stand-in for the host platform's split button: a main button performing an action and an arrow button opening a menu of further actions. */
package com.renvorio.hap.ext.components;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class HapSplitButton extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton mainButton;

	public HapSplitButton(Action main, List<Action> more) {
		super(new BorderLayout());
		setOpaque(false);
		mainButton = new JButton(main);
		add(mainButton, BorderLayout.CENTER);
		if (more != null && !more.isEmpty()) {
			JPopupMenu menu = new JPopupMenu();
			for (Action action : more) {
				menu.add(action);
			}
			JButton arrow = new JButton("\u25BE");
			arrow.addActionListener(e -> menu.show(mainButton, 0, mainButton.getHeight()));
			add(arrow, BorderLayout.EAST);
		}
	}

	public JButton getMainButton() {
		return mainButton;
	}
}
