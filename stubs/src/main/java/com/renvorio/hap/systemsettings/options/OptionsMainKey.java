/* Stand-in for the host platform's option sets, one per desktop, each with the desktop code it belongs to. */
package com.renvorio.hap.systemsettings.options;

public enum OptionsMainKey {
	Diagnostic("diagnostic"), Technologist("technologist"), Clinician("clinician"), Transcriptionist("transcriptionist"),
	Receptionist("receptionist"), MedicalSecretary("medicalsecretary"), Administrator("administrator"),
	Configurator("configurator");

	private final String desktopIdentifier;

	OptionsMainKey(String desktopIdentifier) {
		this.desktopIdentifier = desktopIdentifier;
	}

	/** The desktop code, e.g. "diagnostic.desktop". */
	public String getDesktopCode() {
		return desktopIdentifier + ".desktop";
	}

	/** The option set of a desktop given by its identifier ("diagnostic") or code ("diagnostic.desktop"); null when none. */
	public static OptionsMainKey getOptionsMainKey(String desktop) {
		for (OptionsMainKey key : values()) {
			if (key.desktopIdentifier.equalsIgnoreCase(desktop) || key.getDesktopCode().equalsIgnoreCase(desktop)) {
				return key;
			}
		}
		return null;
	}

	public static boolean isDesktopSupported(String desktop) {
		return desktop != null && getOptionsMainKey(desktop) != null;
	}
}
