/* Stand-in for the host platform's scroll pane of its tables: scrolls a table and gives it back. */
package com.renvorio.hap.ext.table;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class HapTableScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public HapTableScrollPane() {
	}

	public HapTableScrollPane(Component view) {
		super(view);
	}

	/** The table shown, or null. */
	public JTable getTable() {
		Component view = getViewport().getView();
		return view instanceof JTable ? (JTable) view : null;
	}
}
