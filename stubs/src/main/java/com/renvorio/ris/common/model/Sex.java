/* Stand-in for the host platform's patient sex with its DICOM codes. */
package com.renvorio.ris.common.model;

public enum Sex {
	Male("M"),
	Female("F"),
	Other("O"),
	Unknown("U");

	private final String code;

	Sex(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/** The sex of this code (case ignored), null for an unknown code. */
	public static Sex fromCode(String code) {
		for (Sex sex : values()) {
			if (sex.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
				return sex;
			}
		}
		return null;
	}
}
