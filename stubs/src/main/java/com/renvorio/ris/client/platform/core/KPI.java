/* Stand-in for the host platform's start-up performance markers: logs how long the client took to show its first screen. */
package com.renvorio.ris.client.platform.core;

import org.apache.log4j.Logger;

public class KPI {

	private static final Logger log = Logger.getLogger(KPI.class);

	private static volatile boolean firstScreenShown;

	/** Logs, once, the time from the start (system property "eclipse.startTime") to the first screen. */
	public static void clientUserFirstScreenEnd() {
		if (firstScreenShown) {
			return;
		}
		firstScreenShown = true;
		String start = System.getProperty("eclipse.startTime");
		if (start != null) {
			log.info("KPI client first screen shown after " + (System.currentTimeMillis() - Long.parseLong(start)) + " ms");
		} else {
			log.info("KPI client first screen shown");
		}
	}
}
