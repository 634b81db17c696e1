/* Stand-in for the PACS client's listener synchronization factory: the default delivers on the engine's thread. */
package com.renvorio.pacs.event;

public final class ListenerSynchronizationFactory {

	private static final IListenerSynchronization DIRECT = Runnable::run;

	private ListenerSynchronizationFactory() {
	}

	public static IListenerSynchronization getInstance() {
		return DIRECT;
	}
}
