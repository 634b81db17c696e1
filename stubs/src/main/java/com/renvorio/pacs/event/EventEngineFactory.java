/*
 * Stand-in for the PACS client's event engine factory: one engine per scope. An engine registers the
 * listeners that the definition creators of the extension point com.renvorio.pacs.event.listenerDefinitions
 * (<creator class="..."/>, an IEventListenerDefinitionCreator) define for its scope, and delivers each sent
 * event, in order on its own thread, to the listeners registered for the event's path.
 */
package com.renvorio.pacs.event;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.pacs.core.shared.infrastructure.IEventListenerDefinitionCreator;
import com.renvorio.pacs.scope.instance.IReusableInstanceScope;

public final class EventEngineFactory {

	static final String EXTENSION_POINT = "com.renvorio.pacs.event.listenerDefinitions";

	private static final Logger LOGGER = Logger.getLogger(EventEngineFactory.class);

	private static final Map<IReusableInstanceScope, EventEngineFactory> FACTORIES = new WeakHashMap<>();

	private final EventEngine engine;

	private EventEngineFactory(IReusableInstanceScope scope) {
		engine = new EventEngine(scope);
	}

	public static synchronized EventEngineFactory getInstance(IReusableInstanceScope scope) {
		return FACTORIES.computeIfAbsent(scope, EventEngineFactory::new);
	}

	public IEventEngine getEngine() {
		return engine;
	}

	private static final class Event implements IEvent {

		private final int eventID;
		private final Object source;
		private Object payload;
		private Object target;
		private String observable;

		Event(int eventID, Object source) {
			this.eventID = eventID;
			this.source = source;
		}

		@Override
		public int getEventID() {
			return eventID;
		}

		@Override
		public Object getSource() {
			return source;
		}

		@Override
		public Object getPayload() {
			return payload;
		}

		@Override
		public void setPayload(Object payload) {
			this.payload = payload;
		}

		@Override
		public void setDestination(Object target, String observable) {
			this.target = target;
			this.observable = observable;
		}

		@Override
		public String toString() {
			return EventDictionary.getInstance().getPath(eventID) + " -> " + (target == null ? "*" : target) + "/" + observable;
		}
	}

	private static final class EventEngine implements IEventEngine {

		private final IReusableInstanceScope scope;
		private Map<String, List<IEventListener>> listeners;
		private final Deque<IEvent> queue = new ArrayDeque<>();
		private Thread dispatcher;

		EventEngine(IReusableInstanceScope scope) {
			this.scope = scope;
		}

		@Override
		public IEvent createEvent(int eventID) {
			return new Event(eventID, scope);
		}

		@Override
		public void sendEvent(IEvent event) {
			enqueue(event, false);
		}

		@Override
		public void sendExclusiveEvent(IEvent event) {
			enqueue(event, true);
		}

		private synchronized void enqueue(IEvent event, boolean exclusive) {
			if (exclusive) {
				queue.removeIf(waiting -> waiting.getEventID() == event.getEventID());
			}
			queue.addLast(event);
			if (dispatcher == null) {
				dispatcher = new Thread(this::dispatch, "pacs-event-engine-" + scope);
				dispatcher.setDaemon(true);
				dispatcher.start();
			}
			notifyAll();
		}

		private void dispatch() {
			while (true) {
				IEvent event;
				synchronized (this) {
					while (queue.isEmpty()) {
						try {
							wait();
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							return;
						}
					}
					event = queue.removeFirst();
				}
				deliver(event);
			}
		}

		private void deliver(IEvent event) {
			String path = EventDictionary.getInstance().getPath(event.getEventID());
			for (IEventListener listener : getListeners(path)) {
				boolean[] consumed = new boolean[1];
				try {
					listener.getSync().execute(() -> consumed[0] = listener.handleEvent(event));
				} catch (RuntimeException e) {
					LOGGER.error("Event listener failed on " + event, e);
				}
				if (consumed[0]) {
					break;
				}
			}
		}

		private synchronized List<IEventListener> getListeners(String path) {
			if (listeners == null) {
				listeners = new HashMap<>();
				for (EventListenerDefinition definition : createDefinitions()) {
					for (String eventPath : definition.getEventPaths()) {
						listeners.computeIfAbsent(eventPath, p -> new ArrayList<>()).add(definition.getListener());
					}
				}
			}
			List<IEventListener> registered = listeners.get(path);
			return registered == null ? List.of() : new ArrayList<>(registered);
		}

		private List<EventListenerDefinition> createDefinitions() {
			List<EventListenerDefinition> definitions = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry == null) {
				return definitions;
			}
			for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
				try {
					IEventListenerDefinitionCreator creator = (IEventListenerDefinitionCreator) element.createExecutableExtension("class");
					EventListenerDefinition definition = creator.createListenerDefinition(scope);
					if (definition != null) {
						definitions.add(definition);
					}
				} catch (Exception e) {
					LOGGER.error("Cannot create event listener definitions of " + element.getAttribute("class"), e);
				}
			}
			return definitions;
		}
	}
}
