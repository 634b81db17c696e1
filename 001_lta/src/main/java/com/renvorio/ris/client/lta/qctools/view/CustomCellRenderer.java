/*
 * Table cell renderer that shows ImageIcon values as a narrow, left-aligned icon column and
 * centres every other value using the default renderer.
 */
package com.renvorio.ris.client.lta.qctools.view;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomCellRenderer extends DefaultTableCellRenderer{
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		final JLabel renderedLabel;

		// The new label gets none of the superclass's selection and focus styling, and rendering
		// it caps the whole column at 50 pixels wide.
		if (value instanceof ImageIcon) {
			renderedLabel = new JLabel((ImageIcon) value, SwingConstants.LEFT);
			table.getColumnModel().getColumn(column).setMaxWidth(50);
		}
		else
		{
			renderedLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			renderedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return renderedLabel;
	}

}
