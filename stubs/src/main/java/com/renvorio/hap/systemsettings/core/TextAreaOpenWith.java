/* Stand-in for the host platform's choices of what the text area opens an item with; the value is the stored option text. */
package com.renvorio.hap.systemsettings.core;

public enum TextAreaOpenWith implements IOptionValue {
	TextOnly, WithImages, WithComparisonStudies, WithComparisonStudiesInCSB;

	@Override
	public String getValue() {
		return name();
	}

	@Override
	public String getLabel() {
		return name();
	}
}
