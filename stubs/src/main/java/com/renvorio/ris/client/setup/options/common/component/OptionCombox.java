/* Stand-in for the options dialog's combo box of option values, each shown by its label. */
package com.renvorio.ris.client.setup.options.common.component;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import com.renvorio.hap.systemsettings.core.IOptionValue;

public class OptionCombox extends JComboBox<IOptionValue> implements IOptionComponent {

	private static final long serialVersionUID = 1L;

	public OptionCombox(IOptionValue[] values) {
		super(values);
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Object shown = value instanceof IOptionValue ? ((IOptionValue) value).getLabel() : value;
				return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
			}
		});
	}
}
