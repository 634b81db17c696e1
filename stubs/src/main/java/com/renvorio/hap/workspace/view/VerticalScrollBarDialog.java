/* Stand-in for the host platform's dialog whose content scrolls vertically above a fixed bottom component. */
package com.renvorio.hap.workspace.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class VerticalScrollBarDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public VerticalScrollBarDialog(Component content, Component bottom, int scrollIncrement) {
		super((Frame) activeFrame());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JScrollPane scroll = new JScrollPane(content, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		scroll.setBorder(null);
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(scroll, BorderLayout.CENTER);
		if (bottom != null) {
			pane.add(bottom, BorderLayout.SOUTH);
		}
		setContentPane(pane);
	}

	private static Frame activeFrame() {
		for (Window window : Window.getWindows()) {
			if (window instanceof Frame && window.isShowing()) {
				return (Frame) window;
			}
		}
		return null;
	}
}
