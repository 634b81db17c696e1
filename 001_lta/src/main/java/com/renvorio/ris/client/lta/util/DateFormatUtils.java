package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.base.model.ServiceProvider;
import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeConfig;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Several methods providing functionalities to operate with the default date formats.
 *
 */
public final class DateFormatUtils {
	/**
	 * Both values are looked up once and cached for the life of the JVM, so later settings changes
	 * are not seen.
	 */
	private static DateTimeFormatter formatter;
    private static DateTimeConfig config;

    private static DateTimeFormatter getDateTimeFormatter() {
        if (formatter == null){
        	formatter = new SystemSettings().getDateTimeFormatter();
        }
        return formatter;
    }

	private static DateTimeConfig getDateTimeConfig() {
		if (config == null) {
			final CoreSystemSettings coreSystemSettings = ((CoreSystemSettings) ServiceProvider.getInstance().getService(CoreSystemSettings.class));
			config = coreSystemSettings.getDateTimeConfig();
		}
		return config;
	}

	public static String getDateFormat(){
		return getDateTimeConfig().getDateFormat();
	}

	public static String getDateTimeFormat(){
		return getDateTimeConfig().getDateTimeFormat();

	}

	/**
	 * Formats a given timestamp according to the system's datetime format.
	 * (the system configuration that indicates how dates and times are displayed in the application)
	 *
	 * @param timestamp
	 *            	The timestamp to be formatted.
	 * @return A string containing the date and time parts of the timestamp
	 *         according to the system's datetime format. An empty string, if
	 *         the given timestamp was null.
	 */
	public static String formatTimestamp(final Timestamp timestamp) {
	    return (timestamp == null ? "" : getDateTimeFormatter().formatDateTime(timestamp.getJDKDate()));
	}

	/**
	 * Formats a given date according to the system's date format.
	 * (the system configuration that indicates how dates and times are displayed in the application)
	 *
	 * @param timestamp
	 *            	The timestamp to be formatted.
	 * @return A string containing the date part of the timestamp
	 *         according to the system's date format. An empty string, if
	 *         the given timestamp was null.
	 */
	public static String formatDate(final Timestamp timestamp) {
	    return (timestamp == null ? "" : getDateTimeFormatter().formatDate(timestamp.getJDKDate()));
	}

    /**
     * Parses a string using the system's date format.
     *
     * @param dateString
     *            	The text to be parsed.
     * @return The parsed date.
     * @throws ParseException
     *            	If the text does not match the system's date format.
     */
    public static com.renvorio.hap.base.types.Date parseDateBySystemformat (String dateString) throws ParseException {
        // SimpleDateFormat is lenient by default and ignores trailing text. Use validateDateTime
        // when an exact match is needed.
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatUtils.getDateFormat());
        return new com.renvorio.hap.base.types.Date(sdf.parse(dateString));
    }

    /**
     * Never throws. Returns null for blank input, for text that does not round-trip through the
     * system date format, and for parse failures.
     */
    public static Timestamp parseTimestamp(final String strValue) {
        if (StringUtils.isBlank(strValue)) {
            return null;
        }
        // Validation comes first because lenient parsing alone would accept overflowing values.
        // For example, day 31 in a 30-day month would roll into the next month.
        if (DateFormatUtils.validateDateTime(strValue, DateFormatUtils.getDateFormat())) {
            com.renvorio.hap.base.types.Date vDate = null;
            try {
                vDate = DateFormatUtils.parseDateBySystemformat(strValue);
            } catch (ParseException e) {
                // Nothing to do here.
            }
            if (vDate != null) {
                return vDate.toTimestamp();
            }
        }
        return null;
    }

    /**
     * True only if the value parses and formatting the result gives back exactly the same text.
     * Missing leading zeros or out-of-range fields therefore fail.
     */
    public static boolean validateDateTime(final String strDateValue, final String strDateFormat) {
        if (StringUtils.isBlank(strDateValue)) {
            return false;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        try {
            final java.util.Date newDate = sdf.parse(strDateValue);
            final String newDateString = sdf.format(newDate);
            if (!StringUtils.equals(strDateValue, newDateString)) {
                return false;
            }
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

}
