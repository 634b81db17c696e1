/* Stand-in for the host platform's monitor kinds; the stored value says whether the monitor is monochrome. */
package com.renvorio.hap.systemsettings.core;

public enum MonitorColor implements IOptionValue {
	Color(false), Monochrome(true);

	private final boolean monochrome;

	MonitorColor(boolean monochrome) {
		this.monochrome = monochrome;
	}

	@Override
	public Boolean getValue() {
		return monochrome;
	}

	@Override
	public String getLabel() {
		return name();
	}
}
