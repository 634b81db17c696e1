/*
 * Stand-in for the host platform's patient banner layout: a preset or a list of elements, each a field with a
 * text before and after it. Read from the settings ris.patientbanner.type (PRESET1, PRESET2, PRESET3 or CUSTOM,
 * the default) and ris.patientbanner.fields (comma list of Field names, each optionally followed by
 * ":leading:tailing" texts).
 */
package com.renvorio.hap.systemsettings.core.displayname;

import com.renvorio.hap.launch.HostSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatientBannerPattern {

	public enum Type {
		PRESET1, PRESET2, PRESET3, CUSTOM
	}

	public enum Field {
		DISPLAY_NAME, ICON_PATIENT_SEX, ICON_TASK_PRIORITY, PATIENT_AGE, PATIENT_DATE_OF_BIRTH, PATIENT_ID,
		OTHER_PATIENT_IDS, PATIENT_SEX, VALUE_PATIENT_ID, LABEL_PATIENT_ID, VALUE_OTHERPID, LABEL_OTHERPID,
		VALUE_ORDERPID, LABEL_ORDERPID
	}

	public static class Element {

		private final Field field;
		private final String leadingText;
		private final String tailingText;

		public Element(Field field, String leadingText, String tailingText) {
			this.field = field;
			this.leadingText = leadingText;
			this.tailingText = tailingText;
		}

		public Field getField() {
			return field;
		}

		public String getLeadingText() {
			return leadingText;
		}

		public String getTailingText() {
			return tailingText;
		}
	}

	private static final String DEFAULT_FIELDS = "ICON_PATIENT_SEX,DISPLAY_NAME,PATIENT_DATE_OF_BIRTH: (:),PATIENT_AGE: :,PATIENT_ID: :";

	private final Type type;
	private final List<Element> elements;

	public PatientBannerPattern(Type type, List<Element> elements) {
		this.type = type;
		this.elements = elements;
	}

	/** The pattern the settings describe. */
	public static PatientBannerPattern fromSettings() {
		Type type = Type.valueOf(HostSettings.get("ris.patientbanner.type", Type.CUSTOM.name()));
		List<Element> elements = new ArrayList<>();
		for (String part : HostSettings.get("ris.patientbanner.fields", DEFAULT_FIELDS).split(",")) {
			String[] pieces = part.split(":", -1);
			elements.add(new Element(Field.valueOf(pieces[0].trim()), pieces.length > 1 ? pieces[1] : "",
					pieces.length > 2 ? pieces[2] : ""));
		}
		return new PatientBannerPattern(type, Collections.unmodifiableList(elements));
	}

	public Type getType() {
		return type;
	}

	public List<Element> getElements() {
		return elements;
	}
}
