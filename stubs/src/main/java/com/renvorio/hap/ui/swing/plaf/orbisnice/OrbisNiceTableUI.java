/* Stand-in for the host platform's table look of its own theme: the basic table look with the theme's row height and no grid. */
package com.renvorio.hap.ui.swing.plaf.orbisnice;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

import com.renvorio.hap.ui.swing.GUIDefaults;

public class OrbisNiceTableUI extends BasicTableUI {

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		table.setRowHeight(GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT.intValue());
		table.setShowGrid(false);
		table.setIntercellSpacing(new Dimension(0, 0));
	}
}
