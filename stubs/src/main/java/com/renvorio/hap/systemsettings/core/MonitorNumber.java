/* Stand-in for the host platform's monitor numbers (0: none); monitors 1 to 8 are the displays that can be configured. */
package com.renvorio.hap.systemsettings.core;

import java.util.Arrays;

public enum MonitorNumber implements IOptionValue {
	_0, _1, _2, _3, _4, _5, _6, _7, _8;

	@Override
	public Integer getValue() {
		return ordinal();
	}

	@Override
	public String getLabel() {
		return ordinal() == 0 ? "-" : String.valueOf(ordinal());
	}

	/** The identifier of the display in the display settings' keys ("1" for monitor 1). */
	public String getDisplayIdentifier() {
		return String.valueOf(ordinal());
	}

	/** The monitors that are displays, i.e. all but _0. */
	public static MonitorNumber[] allDisplayIdentifiers() {
		return Arrays.copyOfRange(values(), 1, values().length);
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
