/* Stand-in for the host platform's separator between toolbar components: a vertical separator. */
package com.renvorio.ris.client.platform.ui.toolbar.component;

import javax.swing.JSeparator;

public class ToolbarSeparator extends JSeparator {

	private static final long serialVersionUID = 1L;

	public ToolbarSeparator() {
		super(VERTICAL);
	}
}
