/* Stand-in for the host platform's kinds of speech recognition engine: on this workstation or on a server. */
package com.renvorio.hap.speech;

public enum EngineType {
	LOCAL, SERVER;

	/** The engine type named by the text, ignoring case. */
	public static EngineType valueFrom(String value) {
		for (EngineType type : values()) {
			if (type.name().equalsIgnoreCase(value.trim())) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown speech engine type: " + value);
	}
}
