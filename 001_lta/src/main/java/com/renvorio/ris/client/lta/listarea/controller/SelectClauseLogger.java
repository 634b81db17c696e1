/*
 * Logs a select clause at info level only when the system property read once at class load equals
 * "true", ignoring case.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import org.apache.log4j.Logger;

public class SelectClauseLogger {

	private static final Logger log = Logger.getLogger(SelectClauseLogger.class);

	private static boolean logEnabled = false;
	
	static {
		String prop = System.getProperty("com.renvorio.hap.sdo.debugSnapshotUnpacking"); 
		if (prop != null && "true".equalsIgnoreCase(prop)) {
			logEnabled = true;
		}
	}
	
	public static void log(String selectClause) {
		if (logEnabled) {
			log.info("Querying the following information: ");
			log.info(selectClause);
		}
	}
}
