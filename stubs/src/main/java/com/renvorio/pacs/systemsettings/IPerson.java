/* Stand-in for the PACS system settings' view of a person, as formatted for display. */
package com.renvorio.pacs.systemsettings;

import java.util.Date;

public interface IPerson {

	/** How a name with a middle name and a maiden name is shown. */
	enum eMiddleNameAndMaidenNamePresentFormatOptions {
		MIDDLE_NAME, MAIDEN_NAME, MIDDLE_AND_MAIDEN_NAME
	}

	/** How a name without a middle name but with a maiden name is shown. */
	enum eNoMiddleNameAndMaidenNamePresentFormatOptions {
		NO_MAIDEN_NAME, MAIDEN_NAME
	}

	Date birthDate();

	String familyName();

	String firstName();

	String gender();

	Object id();

	String maidenName();

	String middleName();

	eMiddleNameAndMaidenNamePresentFormatOptions middleNameMaidenNamePresentFormatOptions();

	eNoMiddleNameAndMaidenNamePresentFormatOptions noMiddleNameMaidenNamePresentFormatOptions();

	String prefix();

	String suffix();

	String title();

	String idiographicName();

	String phoneticName();
}
