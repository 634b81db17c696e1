/*
 * Renders each cell of the workschema configuration table according to its column. Column 0
 * becomes a checkbox, column 1 a radio button, column 2 a person icon when true, columns 6 and 7
 * formatted dates, and the rest plain text. When the row's workschema is inactive, the foreground
 * color changes. The one checkbox and the one radio button are reused for every cell rather than
 * created per call.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.Workschema;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class WorkschemaConfigTblRenderer extends DefaultTableCellRenderer {

	private final SwingImage iconPerson = (SwingImage) IconDefaults.getImage("837_person");
	private final SystemSettings systemSetting = new SystemSettings();
	
	JCheckBox chk = new JCheckBox();
	JRadioButton radio = new JRadioButton();

	public WorkschemaConfigTblRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The label from the superclass already carries the selection and focus colors; its text
		// and icon are cleared because this same label instance is reused for every cell.
		JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Component comp = lbl;

		lbl.setText(null);
		lbl.setIcon(null);

		WorkschemaConfigTblModel model = (WorkschemaConfigTblModel) table.getModel();
		Workschema workschema = null;
		//check whether the table cell to render belongs to a valid row
		if (row >= 0 && row < table.getRowCount()) {
			// Maps the view row to the model row, so that sorting or filtering still picks the
			// right workschema from the model's list.
			int idx = table.convertRowIndexToModel(row);
			workschema = model.getWorkSchemas().getElementAt(idx);
		}
		

		Color fgColor = GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		// mark workschema as inactive by use of a different color
		if (workschema != null && !workschema.isActive()) {
			fgColor = GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}

		// A null value leaves the label blank with no icon.
		if (value != null) {

			if (column == 0) {
				// Columns 0 to 2 are cast to Boolean, so their values must be Boolean or the cast
				// fails.
				chk.setSelected(((Boolean) value).booleanValue());
				chk.setHorizontalAlignment(SwingConstants.CENTER);
				comp = chk;
			} else if (column == 1) {
				radio.setSelected(((Boolean) value).booleanValue());
				radio.setHorizontalAlignment(SwingConstants.CENTER);
				comp = radio;
			} else if (column == 2) {
				if (((Boolean)value).booleanValue())
					lbl.setIcon(iconPerson.toJavaImageIcon());
			} else if (column == 6
						|| column == 7
						) {
				Timestamp ts = (Timestamp) value;
				lbl.setText(systemSetting.formatDate(ts.getJDKDate()));
			} else {
				lbl.setText((String) value);
			}
		}

		// The color is set on whichever component is returned; the shared checkbox and radio
		// button get it again on every call, so no earlier row's color remains.
		comp.setForeground(fgColor.toJavaColor());
		return comp;
	}
}
