/* Stand-in for the PACS client's event engine of one scope. */
package com.renvorio.pacs.event;

public interface IEventEngine {

	IEvent createEvent(int eventID);

	/** Queues the event for all listeners registered for its path. */
	void sendEvent(IEvent event);

	/** Like sendEvent, but drops events of the same id still waiting in the queue first. */
	void sendExclusiveEvent(IEvent event);
}
