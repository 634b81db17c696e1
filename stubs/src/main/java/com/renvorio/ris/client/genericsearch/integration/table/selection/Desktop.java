/* Stand-in for the host platform's generic search integration (Desktop): the desktops an actions.xml entry applies to. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A desktop, written in actions.xml as the desktop's identifier.
 */
@XmlType(name = "desktop")
@XmlEnum
public enum Desktop {
	@XmlEnumValue("diagnostic") DIAGNOSTIC_DESKTOP("diagnostic"),
	@XmlEnumValue("technologist") TECHNOLOGIST_DESKTOP("technologist"),
	@XmlEnumValue("clinician") CLINICIAN_DESKTOP("clinician"),
	@XmlEnumValue("transcriptionist") TRANSCRIPTIONIST_DESKTOP("transcriptionist"),
	@XmlEnumValue("receptionist") RECEPTIONIST_DESKTOP("receptionist"),
	@XmlEnumValue("medicalsecretary") MEDICAL_SECRETARY_DESKTOP("medicalsecretary"),
	@XmlEnumValue("administrator") ADMINISTRATOR_DESKTOP("administrator"),
	@XmlEnumValue("configurator") CONFIGURATOR_DESKTOP("configurator");

	private final String value;

	Desktop(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}

	/**
	 * @throws IllegalArgumentException for an unknown desktop identifier
	 */
	public static Desktop fromValue(String value) {
		for (Desktop desktop : values()) {
			if (desktop.value.equals(value)) {
				return desktop;
			}
		}
		throw new IllegalArgumentException(value);
	}
}
