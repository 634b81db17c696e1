/*
 * Stand-in for the host platform's configured date and time formats (java.text.SimpleDateFormat patterns),
 * read from the settings ris.format.date, ris.format.time, ris.format.datetime and ris.format.longdate.
 */
package com.renvorio.hap.systemsettings.core;

import com.renvorio.hap.launch.HostSettings;

public class DateTimeConfig {

	public String getDateFormat() {
		return HostSettings.get("ris.format.date", "yyyy-MM-dd");
	}

	public String getTimeFormat() {
		return HostSettings.get("ris.format.time", "HH:mm");
	}

	public String getDateTimeFormat() {
		return HostSettings.get("ris.format.datetime", getDateFormat() + " " + getTimeFormat());
	}

	public String getLongDateFormat() {
		return HostSettings.get("ris.format.longdate", "EEEE, d MMMM yyyy");
	}
}
