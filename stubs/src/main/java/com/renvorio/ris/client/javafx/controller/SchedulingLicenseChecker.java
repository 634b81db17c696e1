/* Stand-in for the JavaFX scheduling bundle's licence check: asks the licensing platform for the scheduling licence. */
package com.renvorio.ris.client.javafx.controller;

import com.renvorio.hap.licensing.platform.LicensingPlatform;

public final class SchedulingLicenseChecker {

	static final String SCHEDULING_LICENSE = "AGILITY_SCHEDULING";

	private SchedulingLicenseChecker() {
	}

	public static boolean checkSchedulingLicense() {
		return LicensingPlatform.getPlatform().canObtainLicense(SCHEDULING_LICENSE);
	}
}
