/*
 * Stand-in for the host platform's formatter of patient ids for display. A format is a mask in which each '#'
 * takes the next character of the id and other characters are copied (e.g. "###-###"); characters of the id
 * left over are appended. Without a mask the id is shown as it is.
 */
package com.renvorio.hap.systemsettings.core;

public class PatientIdFormatter {

	private final String mask;

	public PatientIdFormatter(String mask) {
		this.mask = mask;
	}

	public String format(String patientId) {
		if (patientId == null || mask == null || mask.isEmpty()) {
			return patientId;
		}
		StringBuilder text = new StringBuilder();
		int next = 0;
		for (char c : mask.toCharArray()) {
			if (next >= patientId.length()) {
				break;
			}
			text.append(c == '#' ? patientId.charAt(next++) : c);
		}
		return text.append(patientId.substring(next)).toString();
	}
}
