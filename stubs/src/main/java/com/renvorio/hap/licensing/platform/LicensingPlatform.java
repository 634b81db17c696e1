/* Stand-in for the host platform's licensing: no licence can be obtained, so every licence check refuses. */
package com.renvorio.hap.licensing.platform;

import org.apache.log4j.Logger;

public final class LicensingPlatform {

	private static final Logger log = Logger.getLogger(LicensingPlatform.class);
	private static final LicensingPlatform PLATFORM = new LicensingPlatform();

	private LicensingPlatform() {
	}

	public static LicensingPlatform getPlatform() {
		return PLATFORM;
	}

	public boolean canObtainLicense(String feature) {
		log.info("Licence check for " + feature + ": not licensed");
		return false;
	}
}
