/*
 * Stand-in for the host platform's display formatting: dates and times in the system settings' formats, and the
 * display names of persons ("Family, First Middle"), users (their person's name, else their login) and postal
 * addresses (their address lines joined).
 */
package com.renvorio.ris.client.platform.ui.utility;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.ris.client.domainmodel.person.Person;
import com.renvorio.ris.client.domainmodel.person.PostalAddress;
import com.renvorio.ris.client.domainmodel.security.User;

public final class FormatUtility {

	private static final FormatUtility instance = new FormatUtility();

	private FormatUtility() {
	}

	public static FormatUtility getInstance() {
		return instance;
	}

	public static DateTimeFormatter getDateTimeFormatter() {
		return new SystemSettings().getDateTimeFormatter();
	}

	public static String formatDate(Date date) {
		return getDateTimeFormatter().formatDate(date);
	}

	public static String formatTime(Date date) {
		return getDateTimeFormatter().formatTime(date);
	}

	public static String formatDateTime(Date date) {
		return getDateTimeFormatter().formatDateTime(date);
	}

	/** The long date and the time, e.g. "Monday, 6 May 2024 08:30". */
	public static String formatLongDateTime(Date date) {
		return date == null ? "" : getDateTimeFormatter().formatLongDate(date) + " " + formatTime(date);
	}

	/** A time format that shows no time as an empty text and reads an empty text as no time. */
	public DateFormat getNullableTimeFormatter() {
		return new NullableDateFormat(new SimpleDateFormat(new SystemSettings().getDateTimeConfig().getTimeFormat()));
	}

	public static String getDisplayName(Person person) {
		if (person == null) {
			return "";
		}
		StringBuilder name = new StringBuilder();
		if (person.getLastName() != null) {
			name.append(person.getLastName());
		}
		String given = join(person.getFirstName(), person.getMiddleName());
		if (!given.isEmpty()) {
			name.append(name.length() > 0 ? ", " : "").append(given);
		}
		return name.toString();
	}

	public static String getDisplayName(User user) {
		if (user == null) {
			return "";
		}
		String name = getDisplayName(user.getPerson());
		return name.isEmpty() && user.getGuid() != null ? user.getGuid() : name;
	}

	/** The address's texts (street, city, ...) in the order they are held, comma separated. */
	public static String getDisplayName(PostalAddress address) {
		if (address == null) {
			return "";
		}
		List<String> parts = new ArrayList<>();
		for (Property property : ((DataObject) address).getInstanceProperties()) {
			Object value = address.get(property);
			if (value instanceof String && !((String) value).trim().isEmpty()) {
				parts.add(((String) value).trim());
			}
		}
		return String.join(", ", parts);
	}

	private static String join(String first, String second) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { first, second }) {
			if (part != null && !part.trim().isEmpty()) {
				text.append(text.length() > 0 ? " " : "").append(part.trim());
			}
		}
		return text.toString();
	}

	/** A date format that formats null as "" and parses "" as null. */
	private static final class NullableDateFormat extends DateFormat {

		private static final long serialVersionUID = 1L;

		private final DateFormat format;

		NullableDateFormat(DateFormat format) {
			this.format = format;
			this.calendar = format.getCalendar();
			this.numberFormat = format.getNumberFormat();
		}

		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			return date == null ? toAppendTo : format.format(date, toAppendTo, fieldPosition);
		}

		@Override
		public Date parse(String source, ParsePosition pos) {
			if (source == null || source.trim().isEmpty()) {
				pos.setIndex(source == null ? 0 : source.length());
				return null;
			}
			return format.parse(source, pos);
		}
	}
}
