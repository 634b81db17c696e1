/* Stand-in for the host platform's desktop identifiers; the current desktop comes from the setting "ris.desktop.id". */
package com.renvorio.ris.client.platform.desktop;

import com.renvorio.hap.launch.HostSettings;

public enum DesktopId {
	DIAGNOSTIC_DESKTOP("diagnostic"),
	TECHNOLOGIST_DESKTOP("technologist"),
	CLINICIAN_DESKTOP("clinician"),
	TRANSCRIPTIONIST_DESKTOP("transcriptionist"),
	RECEPTIONIST_DESKTOP("receptionist"),
	MEDICAL_SECRETARY_DESKTOP("medicalsecretary"),
	ADMINISTRATOR_DESKTOP("administrator");

	private final String identifier;

	DesktopId(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public boolean isCurrent() {
		return this == getCurrent();
	}

	/** The desktop named by the setting "ris.desktop.id" (enum name or identifier), the diagnostic desktop when unset. */
	public static DesktopId getCurrent() {
		String value = HostSettings.get("ris.desktop.id", DIAGNOSTIC_DESKTOP.identifier).trim();
		for (DesktopId id : values()) {
			if (id.name().equalsIgnoreCase(value) || id.identifier.equalsIgnoreCase(value)) {
				return id;
			}
		}
		throw new IllegalStateException("Unknown desktop in setting ris.desktop.id: " + value);
	}
}
