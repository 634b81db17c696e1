/* Stand-in for the PACS client's event listener. handleEvent returns true when the event is consumed. */
package com.renvorio.pacs.event;

public interface IEventListener {

	boolean handleEvent(IEvent event);

	/** How the engine hands events to this listener. */
	IListenerSynchronization getSync();
}
