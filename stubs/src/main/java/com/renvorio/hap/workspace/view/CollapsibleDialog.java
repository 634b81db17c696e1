/*
 * Stand-in for the host platform's collapsible dialog: a dialog with a title bar button that folds its
 * content away and unfolds it again; open shows it, optionally modal and centred on the workspace.
 */
package com.renvorio.hap.workspace.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.renvorio.hap.workspace.controller.IWorkspaceController;

public class CollapsibleDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Component content;
	private final JButton toggle = new JButton("\u25B2");

	public CollapsibleDialog(String title, Component content) {
		super((Frame) activeFrame(), title);
		this.content = content;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel head = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		toggle.setName("collapseButton");
		toggle.addActionListener(e -> setCollapsed(content.isVisible()));
		head.add(toggle);
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(head, BorderLayout.NORTH);
		pane.add(content, BorderLayout.CENTER);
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

	public void setCollapsed(boolean collapsed) {
		content.setVisible(!collapsed);
		toggle.setText(collapsed ? "\u25BC" : "\u25B2");
		pack();
	}

	public void open() {
		open(false, null);
	}

	public void open(boolean modal, IWorkspaceController workspaceController) {
		setModal(modal);
		pack();
		Window owner = null;
		if (workspaceController != null && workspaceController.getForm() != null
				&& workspaceController.getForm().getWrappedObject() instanceof Component) {
			owner = SwingUtilities.getWindowAncestor((Component) workspaceController.getForm().getWrappedObject());
		}
		setLocationRelativeTo(owner);
		setVisible(true);
	}
}
