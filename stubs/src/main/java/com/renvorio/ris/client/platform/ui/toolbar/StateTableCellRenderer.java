/* Stand-in for the host platform's table cell renderer of task states: the state's name in words. */
package com.renvorio.ris.client.platform.ui.toolbar;

import javax.swing.table.DefaultTableCellRenderer;

public class StateTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		setText(words(value));
	}

	/** "IN_PROGRESS" or "InProgress" as "In progress"; "" for null. */
	static String words(Object value) {
		if (value == null) {
			return "";
		}
		String name = value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
		String spaced = name.replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2").trim().toLowerCase();
		return spaced.isEmpty() ? spaced : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
	}
}
