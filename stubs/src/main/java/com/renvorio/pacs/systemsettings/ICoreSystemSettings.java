/*
 * Stand-in for the PACS core system settings: the display name of a person, "Family, Title First Middle
 * Suffix" (parts that are empty are left out; the maiden name is added in brackets where the person's format
 * options ask for it).
 */
package com.renvorio.pacs.systemsettings;

import java.util.ArrayList;
import java.util.List;

public interface ICoreSystemSettings {

	default String getDisplayName(IPerson person) {
		if (person == null) {
			return null;
		}
		List<String> given = new ArrayList<>();
		for (String part : new String[] { person.prefix(), person.title(), person.firstName() }) {
			addPart(given, part);
		}
		boolean hasMiddle = !isEmpty(person.middleName());
		boolean showMaiden;
		if (hasMiddle) {
			IPerson.eMiddleNameAndMaidenNamePresentFormatOptions option = person.middleNameMaidenNamePresentFormatOptions();
			if (option != IPerson.eMiddleNameAndMaidenNamePresentFormatOptions.MAIDEN_NAME) {
				addPart(given, person.middleName());
			}
			showMaiden = option == IPerson.eMiddleNameAndMaidenNamePresentFormatOptions.MAIDEN_NAME
					|| option == IPerson.eMiddleNameAndMaidenNamePresentFormatOptions.MIDDLE_AND_MAIDEN_NAME;
		} else {
			showMaiden = person.noMiddleNameMaidenNamePresentFormatOptions() == IPerson.eNoMiddleNameAndMaidenNamePresentFormatOptions.MAIDEN_NAME;
		}
		addPart(given, person.suffix());
		StringBuilder name = new StringBuilder(isEmpty(person.familyName()) ? "" : person.familyName().trim());
		if (!given.isEmpty()) {
			if (name.length() > 0) {
				name.append(", ");
			}
			name.append(String.join(" ", given));
		}
		if (showMaiden && !isEmpty(person.maidenName())) {
			name.append(" (").append(person.maidenName().trim()).append(')');
		}
		return name.length() == 0 ? null : name.toString();
	}

	private static void addPart(List<String> parts, String part) {
		if (!isEmpty(part)) {
			parts.add(part.trim());
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
