/* Stand-in for the host platform's choices of what a single-monitor workstation shows when an item is opened. */
package com.renvorio.hap.systemsettings.core;

public enum For1Monitor implements IOptionValue {
	Images, Text;

	@Override
	public String getValue() {
		return name();
	}

	@Override
	public String getLabel() {
		return name();
	}
}
