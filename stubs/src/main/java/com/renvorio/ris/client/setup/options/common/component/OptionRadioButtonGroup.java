/* Stand-in for the options dialog's group of radio buttons, one per option value. */
package com.renvorio.ris.client.setup.options.common.component;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import com.renvorio.hap.systemsettings.core.IOptionValue;

public class OptionRadioButtonGroup {

	private final IOptionValue defaultValue;
	private final ButtonGroup group = new ButtonGroup();
	private final Map<IOptionValue, JRadioButton> buttons = new LinkedHashMap<>();

	/** The default value is the one selected when no button is. */
	public OptionRadioButtonGroup(IOptionValue defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void addRadioButton(IOptionValue value, JRadioButton button) {
		buttons.put(value, button);
		group.add(button);
		if (value.equals(defaultValue) && group.getSelection() == null) {
			button.setSelected(true);
		}
	}

	public IOptionValue getSelectedValue() {
		for (Map.Entry<IOptionValue, JRadioButton> entry : buttons.entrySet()) {
			if (entry.getValue().isSelected()) {
				return entry.getKey();
			}
		}
		return defaultValue;
	}

	public void setSelectedValue(IOptionValue value) {
		JRadioButton button = buttons.get(value);
		if (button != null) {
			button.setSelected(true);
		}
	}
}
