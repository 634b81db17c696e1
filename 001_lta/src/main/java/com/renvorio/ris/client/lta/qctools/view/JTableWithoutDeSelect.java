/*
 * Table that ignores a toggle click on a row that is already selected, so a row cannot be
 * deselected that way; other selection changes pass through unchanged.
 */
package com.renvorio.ris.client.lta.qctools.view;

import javax.swing.JTable;

public class JTableWithoutDeSelect extends JTable {

	private static final long serialVersionUID = 6239055628218816151L;

	@Override
	public void changeSelection(final int rowIndex, final int columnIndex, final boolean toggle, final boolean extend) {
		// Don't allow deselect
		if (toggle) {
			if (isRowSelected(rowIndex)) {
				return;
			}
		}
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}

}
