/* Stand-in for the host platform's choices of what a double click on a study or task in a list does. */
package com.renvorio.hap.systemsettings.core;

public enum DoubleClickStudyOrTask implements IOptionValue {
	Open, Start;

	@Override
	public String getValue() {
		return name();
	}

	@Override
	public String getLabel() {
		return name();
	}
}
