/* Stand-in for the host platform's form helpers. */
package com.renvorio.hap.workspace.utility;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.renvorio.hap.ui.components.Table;

public final class MiscUtilities {

	private MiscUtilities() {
	}

	/** Shows the table without a row header. */
	public static void hideTableRowHeader(Table table) {
		JTable swing = (JTable) table.getWrappedObject();
		JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, swing);
		if (scroll != null) {
			scroll.setRowHeaderView(null);
		}
	}
}
