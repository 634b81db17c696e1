/*
 * Stand-in for the date picker library's JDateField (not served by Maven Central): a text field holding a
 * date in its format. commitEdit takes the typed text as the selected date (text that does not parse is
 * reverted).
 */
package com.standbysoft.component.date.swing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class JDateField extends JTextField {

	private static final long serialVersionUID = 1L;

	private String dateFormat = "yyyy-MM-dd";
	private Date selectedDate;

	public void setCustomDateFormat(String format) {
		dateFormat = format;
		showSelectedDate();
	}

	public Date getSelectedDate() {
		return selectedDate == null ? null : (Date) selectedDate.clone();
	}

	public void setSelectedDate(Date date) {
		selectedDate = date == null ? null : (Date) date.clone();
		showSelectedDate();
	}

	public void commitEdit() {
		String text = getText().trim();
		if (text.isEmpty()) {
			setSelectedDate(null);
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		format.setLenient(false);
		try {
			setSelectedDate(format.parse(text));
		} catch (ParseException e) {
			showSelectedDate();
		}
	}

	private void showSelectedDate() {
		setText(selectedDate == null ? "" : new SimpleDateFormat(dateFormat).format(selectedDate));
	}
}
