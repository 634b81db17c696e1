/* Stand-in for the host platform's busy view of the workspace: a glass pane that, while started, shows itself and swallows the mouse and keyboard. */
package com.renvorio.hap.workspace.components.busy;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class WorkspaceBusyView extends JPanel {

	private static final long serialVersionUID = 1L;

	public WorkspaceBusyView() {
		setOpaque(false);
		addMouseListener(new MouseAdapter() {
		});
		addMouseMotionListener(new MouseAdapter() {
		});
		addKeyListener(new KeyAdapter() {
		});
		setFocusable(true);
	}

	public void start() {
		setVisible(true);
		requestFocusInWindow();
	}

	public void stop() {
		setVisible(false);
	}
}
