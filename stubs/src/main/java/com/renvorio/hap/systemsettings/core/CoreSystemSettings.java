/*
 * Stand-in for the host platform's core system settings: date and time formats, patient banner layout and the
 * patient id format, read from the settings (ris.format.*, ris.patientbanner.*, ris.patientid.format).
 */
package com.renvorio.hap.systemsettings.core;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.pacs.systemsettings.ICoreSystemSettings;

public class CoreSystemSettings implements ICoreSystemSettings {

	private final DateTimeConfig dateTimeConfig = new DateTimeConfig();

	public DateTimeConfig getDateTimeConfig() {
		return dateTimeConfig;
	}

	public DateTimeFormatter getDateTimeFormatter() {
		return new DateTimeFormatter(dateTimeConfig);
	}

	public PatientBannerPattern getPatientBannerPattern() {
		return PatientBannerPattern.fromSettings();
	}

	/** The issuer whose ids the banner shows as other patient ids; null for all issuers. */
	public String getPatientBannerOtherIDsIssuer() {
		return HostSettings.get("ris.patientbanner.otherIdsIssuer");
	}

	public PatientIdFormatter getPatientIdFormatter() {
		return new PatientIdFormatter(HostSettings.get("ris.patientid.format"));
	}
}
