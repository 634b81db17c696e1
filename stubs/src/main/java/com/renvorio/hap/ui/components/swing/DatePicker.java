/*
 * Stand-in for the host platform's Swing date picker of its data-driven forms: a date field (yyyy-MM-dd)
 * bound to a timestamp (or date) observable; a valid entry is written back, an empty entry clears it.
 */
package com.renvorio.hap.ui.components.swing;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XTimestamp;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ui.components.Form;

public class DatePicker extends AbstractComponent implements com.renvorio.hap.ui.components.DatePicker, EditingComponent {

	private static final String PATTERN = "yyyy-MM-dd";

	private final BasicSwingComponentFactory.Binding binding = new BasicSwingComponentFactory.Binding() {
		@Override
		void show(Object value) {
			if (isCreated()) {
				JFormattedTextField field = (JFormattedTextField) getWrappedObject();
				java.util.Date date = value instanceof Timestamp ? ((Timestamp) value).getJDKDate()
						: value instanceof java.util.Date ? (java.util.Date) value : null;
				field.setValue(date);
			}
		}
	};

	public DatePicker(String id, Form form) {
		super(id, form);
	}

	@Override
	protected JComponent createComponent() {
		SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		format.setLenient(false);
		JFormattedTextField field = new JFormattedTextField(new DateFormatter(format));
		field.setColumns(10);
		field.addPropertyChangeListener("value", e -> edited((java.util.Date) field.getValue()));
		field.addActionListener(e -> {
			if (field.getText().trim().isEmpty()) {
				field.setValue(null);
			} else {
				try {
					field.commitEdit();
				} catch (ParseException invalid) {
					field.setValue(field.getValue());
				}
			}
		});
		return field;
	}

	private void edited(java.util.Date date) {
		Object value = date;
		if (binding.bound() instanceof XTimestamp || !(binding.bound() instanceof XObject)) {
			value = date == null ? null : new Timestamp(date);
		}
		if (binding.edited(value)) {
			BasicSwingComponentFactory.perform(this, observableValueChangedAction());
		}
	}

	@Override
	protected void created(JComponent swing) {
		binding.bind(observable().get());
	}

	@Override
	public XObject<Object> observable() {
		return objectProperty("observable", v -> binding.bind(v.get()));
	}

	@Override
	public XInteger observableValueChangedAction() {
		return integerProperty("observableValueChangedAction", null);
	}
}
