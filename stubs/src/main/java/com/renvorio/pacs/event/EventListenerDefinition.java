/* Stand-in for the PACS client's event listener definition: a listener and the event paths it is registered for. */
package com.renvorio.pacs.event;

import java.util.ArrayList;
import java.util.List;

public class EventListenerDefinition {

	private final IEventListener listener;
	private final List<String> eventPaths;

	private EventListenerDefinition(IEventListener listener, List<String> eventPaths) {
		this.listener = listener;
		this.eventPaths = new ArrayList<>(eventPaths);
	}

	public static EventListenerDefinition createDefinitionForLazyInitializedListener(
			LazyInitializedEventListener.ILazyEventListenerFactory factory, List<String> eventPaths) {
		return new EventListenerDefinition(new LazyInitializedEventListener(factory), eventPaths);
	}

	IEventListener getListener() {
		return listener;
	}

	List<String> getEventPaths() {
		return eventPaths;
	}
}
