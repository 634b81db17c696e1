/* Stand-in for the host platform's text field for whole numbers: it accepts digits only and gives its value as a Long. */
package com.renvorio.ris.client.platform.ui;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

public class NumberFormattedTextField extends JFormattedTextField {

	private static final long serialVersionUID = 1L;

	public NumberFormattedTextField() {
		super(createFormatter());
		setColumns(5);
	}

	private static NumberFormatter createFormatter() {
		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);
		NumberFormatter formatter = new NumberFormatter(format);
		formatter.setValueClass(Long.class);
		formatter.setMinimum(0L);
		return formatter;
	}
}
