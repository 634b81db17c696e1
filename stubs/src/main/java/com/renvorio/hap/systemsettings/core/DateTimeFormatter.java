/* Stand-in for the host platform's formatter of dates and times in the configured formats; null gives an empty text. */
package com.renvorio.hap.systemsettings.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeFormatter {

	private final DateTimeConfig config;

	public DateTimeFormatter(DateTimeConfig config) {
		this.config = config;
	}

	public String formatDate(Date date) {
		return format(config.getDateFormat(), date);
	}

	public String formatTime(Date date) {
		return format(config.getTimeFormat(), date);
	}

	public String formatDateTime(Date date) {
		return format(config.getDateTimeFormat(), date);
	}

	public String formatLongDate(Date date) {
		return format(config.getLongDateFormat(), date);
	}

	private static String format(String pattern, Date date) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
