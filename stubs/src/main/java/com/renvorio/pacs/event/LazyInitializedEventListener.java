/* Stand-in for the PACS client's lazily initialized listener: the real listener is made on the first event. */
package com.renvorio.pacs.event;

public class LazyInitializedEventListener implements IEventListener {

	/** Makes the real listener. */
	@FunctionalInterface
	public interface ILazyEventListenerFactory {
		IEventListener createListener();
	}

	private final ILazyEventListenerFactory factory;
	private IEventListener listener;

	LazyInitializedEventListener(ILazyEventListenerFactory factory) {
		this.factory = factory;
	}

	private synchronized IEventListener getListener() {
		if (listener == null) {
			listener = factory.createListener();
		}
		return listener;
	}

	@Override
	public boolean handleEvent(IEvent event) {
		return getListener().handleEvent(event);
	}

	@Override
	public IListenerSynchronization getSync() {
		return getListener().getSync();
	}
}
