/* Stand-in for the host platform's menu button: a button that opens a menu of components (actions, separators, sub menus). */
package com.renvorio.hap.ext.components;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class HapMenuButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final JPopupMenu menu = new JPopupMenu();

	public HapMenuButton(String text, Icon icon, List<Component> items) {
		super(text, icon);
		for (Component item : items) {
			menu.add(item);
		}
		addActionListener(e -> menu.show(this, 0, getHeight()));
	}
}
