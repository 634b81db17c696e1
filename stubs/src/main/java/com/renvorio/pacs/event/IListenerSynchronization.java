/* Stand-in for the PACS client's listener synchronization: runs the delivery of an event to a listener. */
package com.renvorio.pacs.event;

public interface IListenerSynchronization {

	void execute(Runnable delivery);
}
