/*
 * Stand-in for the host platform's detector of "property not available" failures (a data object read for a
 * property that its select clause did not load). Setting read: "ris.pna.requery" (whether such a failure makes the
 * shown list query again, default true).
 */
package com.renvorio.ris.client.platform.sdo;

import org.apache.log4j.Logger;

import com.renvorio.hap.launch.HostSettings;

public class PNADetector {

	private static final Logger log = Logger.getLogger(PNADetector.class);

	private static final PNADetector instance = new PNADetector();

	private volatile boolean requery;

	public static PNADetector getInstance() {
		return instance;
	}

	public void initByServiceInfo() {
		requery = Boolean.parseBoolean(HostSettings.get("ris.pna.requery", "true"));
		log.info("PNA detection initialised, requery " + (requery ? "on" : "off"));
	}

	/** Whether the failure (or one of its causes) is a "property not available" failure that calls for a requery. */
	public boolean isPNA(Throwable exception) {
		for (Throwable t = exception; t != null; t = t.getCause() == t ? null : t.getCause()) {
			if (t.getClass().getSimpleName().equals("PropertyNotAvailableException")) {
				return requery;
			}
		}
		return false;
	}
}
