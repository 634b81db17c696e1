/* Stand-in for the host platform's performance markers of the text area: each task view gets a transaction id (TUID) and its start is logged. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.UUID;

import org.apache.log4j.Logger;

public final class KPI {

	private static final Logger log = Logger.getLogger(KPI.class);

	private static volatile String currentTUID = UUID.randomUUID().toString();

	private KPI() {
	}

	/** The transaction id of the current task view. */
	public static String getCurrentTUID() {
		return currentTUID;
	}

	/** Starts a new task view transaction for the item. */
	public static void task_view_start(LtaLoadableItem item) {
		currentTUID = UUID.randomUUID().toString();
		log.info("KPI task view start " + currentTUID + " for " + item);
	}
}
