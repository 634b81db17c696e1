/* Stand-in for the PACS client's event: an id from the EventDictionary, a source, a payload and a destination. */
package com.renvorio.pacs.event;

public interface IEvent {

	int getEventID();

	Object getSource();

	Object getPayload();

	void setPayload(Object payload);

	/** Addresses the event to an observable (by name) of a target; a null target means any. */
	void setDestination(Object target, String observable);
}
