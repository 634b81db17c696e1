/* Stand-in for the host platform's choices of how many monitors the image area uses. */
package com.renvorio.hap.systemsettings.core;

public enum NumberOfMonitor implements IOptionValue {
	_1, _2, _3, _4, _5, _6, _7, _8;

	@Override
	public Integer getValue() {
		return ordinal() + 1;
	}

	@Override
	public String getLabel() {
		return String.valueOf(ordinal() + 1);
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
