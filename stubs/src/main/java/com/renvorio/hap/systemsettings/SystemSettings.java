/* Stand-in for the host platform's system settings as the client code reads them: formatting of dates and times. */
package com.renvorio.hap.systemsettings;

import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeConfig;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;

import java.util.Date;

public class SystemSettings {

	private final CoreSystemSettings core = new CoreSystemSettings();

	public DateTimeConfig getDateTimeConfig() {
		return core.getDateTimeConfig();
	}

	public DateTimeFormatter getDateTimeFormatter() {
		return core.getDateTimeFormatter();
	}

	public String formatDate(Date date) {
		return getDateTimeFormatter().formatDate(date);
	}

	public String formatTime(Date date) {
		return getDateTimeFormatter().formatTime(date);
	}

	public String formatDateTime(Date date) {
		return getDateTimeFormatter().formatDateTime(date);
	}
}
