/*
 * Stand-in for the host platform's event manager: keeps the event handlers registered per topic and delivers
 * each event sent on a topic to that topic's handlers, in the sender's thread. A registration is undone through
 * the ServiceRegistration it returns.
 */
package com.renvorio.ris.client.platform.core;

import java.util.Dictionary;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class EventManager {

	private static final Logger log = Logger.getLogger(EventManager.class);

	private static final EventManager instance = new EventManager();

	private final List<Registration> registrations = new CopyOnWriteArrayList<>();

	public static EventManager getInstance() {
		return instance;
	}

	public ServiceRegistration<EventHandler> registerEventHandler(EventHandler handler, EventTopic topic) {
		return registerEventHandler(handler, new EventTopic[] { topic });
	}

	public ServiceRegistration<EventHandler> registerEventHandler(EventHandler handler, EventTopic[] topics) {
		Registration registration = new Registration(handler, topics);
		registrations.add(registration);
		return registration;
	}

	/** Sends an event with these properties on the topic to its handlers. */
	public void sendEvent(EventTopic topic, Map<String, ?> properties) {
		Event event = new Event(topic.getTopic(), properties);
		for (Registration registration : registrations) {
			if (registration.listensTo(topic)) {
				try {
					registration.handler.handleEvent(event);
				} catch (RuntimeException e) {
					log.error("An event handler failed on " + topic, e);
				}
			}
		}
	}

	private final class Registration implements ServiceRegistration<EventHandler> {

		private final EventHandler handler;
		private final EventTopic[] topics;

		Registration(EventHandler handler, EventTopic[] topics) {
			this.handler = handler;
			this.topics = topics.clone();
		}

		boolean listensTo(EventTopic topic) {
			for (EventTopic each : topics) {
				if (each == topic) {
					return true;
				}
			}
			return false;
		}

		@Override
		public ServiceReference<EventHandler> getReference() {
			throw new UnsupportedOperationException("The event manager's registrations have no service reference");
		}

		@Override
		public void setProperties(Dictionary<String, ?> properties) {
			throw new UnsupportedOperationException("The event manager's registrations have no properties");
		}

		@Override
		public void unregister() {
			registrations.remove(this);
		}
	}
}
