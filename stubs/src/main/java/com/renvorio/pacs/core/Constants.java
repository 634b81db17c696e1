/* Stand-in for the PACS client's constants: the ids of the state change events. */
package com.renvorio.pacs.core;

import com.renvorio.pacs.event.EventDictionary;

public final class Constants {

	private Constants() {
	}

	/** State changes the client prepares for. */
	public static final class StateChange {

		public static final int EVENT_ID_PREPARE_REPORT_RENDERING = EventDictionary.getInstance().getEventID("stateChange.prepareReportRendering");

		private StateChange() {
		}
	}
}
