/*
 * Stand-in for the attachments bundle's scan button: a button for the main scan action with, when asked for,
 * an arrow whose menu holds the advanced scan.
 */
package com.renvorio.ris.client.attachments.pdf.viewer;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ScanButton {

	private final boolean toolbarStyle;
	private final boolean withAdvanced;
	private final JPanel component = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private final JButton mainButton = new JButton("Scan");
	private final JButton arrowButton = new JButton("\u25BE");

	public ScanButton(boolean toolbarStyle, boolean withAdvanced) {
		this.toolbarStyle = toolbarStyle;
		this.withAdvanced = withAdvanced;
	}

	/** Sets the actions of the button and of its advanced menu entry. */
	public ScanButton build(Action main, Action advanced) {
		component.setOpaque(false);
		component.setName("scanButton");
		mainButton.addActionListener(main);
		mainButton.setName("scanMainButton");
		mainButton.setBorderPainted(!toolbarStyle);
		component.add(mainButton);
		if (withAdvanced && advanced != null) {
			JPopupMenu menu = new JPopupMenu();
			JMenuItem advancedItem = new JMenuItem("Advanced scan");
			advancedItem.setName("scanAdvancedItem");
			advancedItem.addActionListener(advanced);
			menu.add(advancedItem);
			arrowButton.setName("scanArrowButton");
			arrowButton.addActionListener(e -> menu.show(arrowButton, 0, arrowButton.getHeight()));
			component.add(arrowButton);
		}
		return this;
	}

	public JComponent getComponent() {
		return component;
	}

	public void setEnabled(boolean enabled) {
		mainButton.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
	}
}
