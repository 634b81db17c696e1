/* Stand-in for the host platform's toggle button of a toolbar: a flat toggle button showing its icon. */
package com.renvorio.ris.client.platform.ui.toolbar.component;

import javax.swing.JToggleButton;

public class ToolbarToggleButton extends JToggleButton {

	private static final long serialVersionUID = 1L;

	public ToolbarToggleButton() {
		setFocusable(false);
		setRolloverEnabled(true);
	}
}
