/* Stand-in for the study list bundle's cell value: text, an icon (by icon name) and a tooltip. */
package com.renvorio.ris.client.studylist;

public final class StudyListCell {

	private static final StudyListCell EMPTY = new StudyListCell(null, null, null);

	private final String text;
	private final String iconName;
	private final String tooltip;

	private StudyListCell(String text, String iconName, String tooltip) {
		this.text = text;
		this.iconName = iconName;
		this.tooltip = tooltip;
	}

	public static StudyListCell empty() {
		return EMPTY;
	}

	public static StudyListCell withText(String text) {
		return new StudyListCell(text, null, null);
	}

	public static StudyListCell withIconNameAndTooltip(String iconName, String tooltip) {
		return new StudyListCell(null, iconName, tooltip);
	}

	String getText() {
		return text;
	}

	String getIconName() {
		return iconName;
	}

	String getTooltip() {
		return tooltip;
	}
}
