/* Stand-in for the host platform's table combo box of toolbars: a table combo box that is also the listener of its own choices. */
package com.renvorio.hap.ext.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JTable;

public class HapToolbarTableComboBox extends HapTableComboBox implements ActionListener {

	private static final long serialVersionUID = 1L;

	public HapToolbarTableComboBox(JTable popupTable, String text, Icon icon) {
		super(popupTable, text, icon);
	}

	/** Called for a chosen row; subclasses act on it. */
	@Override
	public void actionPerformed(ActionEvent e) {
		getPopupTable().clearSelection();
	}
}
