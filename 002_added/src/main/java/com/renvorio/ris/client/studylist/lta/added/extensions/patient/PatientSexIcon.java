/*
 * Gives each Sex a localized label, a plain icon name and a selected-row icon name. The same
 * constants serve as filter list items and as column raw values, so the choices in the filter and
 * the values in the column are identical objects.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.ris.client.studylist.lta.extensions.patient.Messages;
import com.renvorio.ris.common.model.Sex;

public enum PatientSexIcon {

	Male(Messages.PatientSex_Male, "522_male", "2120_nav_male"),
	Female(Messages.PatientSex_Female, "523_female", "2121_nav_female"),
	Other(Messages.PatientSex_Other, "2022_GenderOther", "2372_GenderOther-toolbar"),
	Unknown(Messages.PatientSex_Unknown, "2021_GenderUnknown", "2371_GenderUnknown-toolbar");
	
	private final String code;
	private final String iconNamePlain;
	private final String iconNameSelected;
	
	/**
	 * The first argument, kept as code, is the localized label that the renderer shows as a
	 * tooltip.
	 */
	private PatientSexIcon(String code, String iconName, String iconNameSelected) {
		this.code = code;
		this.iconNamePlain = iconName;
		this.iconNameSelected = iconNameSelected;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getIconNamePlain() {
		return iconNamePlain;
	}
	
	public String getIconNameSelected() {
		return iconNameSelected;
	}
	
	public static PatientSexIcon fromSex(Sex sex) {
		// Callers check for null first, because switching on null throws NullPointerException. Any
		// other Sex constant maps to null.
		switch (sex) {
		case Male:
			return Male;
		case Female:
			return Female;
		case Other:
			return Other;
		case Unknown:
			return Unknown;
		default:
			return null;
		}
	}
}
