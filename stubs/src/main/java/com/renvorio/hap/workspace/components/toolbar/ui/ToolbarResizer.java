/* Stand-in for the host platform's toolbar holder in the desktop's toolbar area: shows one toolbar at its preferred size. */
package com.renvorio.hap.workspace.components.toolbar.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.renvorio.hap.workspace.components.toolbar.Toolbar;

public class ToolbarResizer extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Toolbar toolbar;

	public ToolbarResizer(Toolbar toolbar) {
		super(new BorderLayout());
		this.toolbar = toolbar;
		setOpaque(false);
		add(toolbar, BorderLayout.CENTER);
	}

	public Toolbar getToolbar() {
		return toolbar;
	}
}
