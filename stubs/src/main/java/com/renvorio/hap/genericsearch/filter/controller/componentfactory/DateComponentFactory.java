/* Stand-in for the host platform's generic search (DateComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date editor: a text field in the form yyyy-MM-dd whose value is a java.util.Date.
 */
public class DateComponentFactory extends TextComponentFactory {

	private static final String PATTERN = "yyyy-MM-dd";

	@Override
	protected String toText(Object value) {
		if (value instanceof Date) {
			return new SimpleDateFormat(PATTERN).format((Date) value);
		}
		return super.toText(value);
	}

	@Override
	protected Object fromText(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(PATTERN);
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (ParseException e) {
			// an incomplete date is no value yet
			return null;
		}
	}
}
