/* Stand-in for the PACS client's event dictionary: gives each event path (e.g. "qc.init") a stable numeric id. */
package com.renvorio.pacs.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventDictionary {

	private static final EventDictionary INSTANCE = new EventDictionary();

	private final Map<String, Integer> ids = new HashMap<>();
	private final List<String> paths = new ArrayList<>();

	private EventDictionary() {
	}

	public static EventDictionary getInstance() {
		return INSTANCE;
	}

	/** The id of the event path; a path seen for the first time gets the next free id. */
	public synchronized int getEventID(String path) {
		Integer id = ids.get(path);
		if (id == null) {
			id = Integer.valueOf(paths.size());
			paths.add(path);
			ids.put(path, id);
		}
		return id.intValue();
	}

	synchronized String getPath(int eventID) {
		return eventID >= 0 && eventID < paths.size() ? paths.get(eventID) : null;
	}
}
