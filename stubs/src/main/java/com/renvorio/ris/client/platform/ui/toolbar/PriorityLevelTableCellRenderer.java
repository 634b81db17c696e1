/* Stand-in for the host platform's table cell renderer of task priority levels: the level's name in words. */
package com.renvorio.ris.client.platform.ui.toolbar;

import javax.swing.table.DefaultTableCellRenderer;

public class PriorityLevelTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		setText(StateTableCellRenderer.words(value));
	}
}
