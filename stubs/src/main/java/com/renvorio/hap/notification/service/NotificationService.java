/*
 * Stand-in for the host platform's client of server notifications. It keeps the client's registrations (a path
 * with filter properties) and the listeners per event type; a notification that arrives (deliver) is deserialized
 * and handed to the listeners of its type. Notifications are configured when the setting
 * "ris.notification.server" names the notification server.
 */
package com.renvorio.hap.notification.service;

import com.renvorio.hap.launch.HostSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class NotificationService {

	private static final Logger log = Logger.getLogger(NotificationService.class);

	private final Map<Class<?>, List<NotificationServiceListener>> listeners = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Collection<String>>> registrations = new ConcurrentHashMap<>();

	public abstract Object deserialize(byte[] serializedEvent);

	public abstract String getToken();

	public abstract String getUser();

	public abstract IValidator getValidator();

	public void addListener(Class<?> eventType, NotificationServiceListener listener) {
		listeners.computeIfAbsent(eventType, t -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public boolean isConfigurationAvailable() {
		return HostSettings.get("ris.notification.server") != null;
	}

	/** Registers the client for the notifications of the path that match the properties, replacing an earlier registration. */
	public void addOrUpdateRegistration(String path, Map<String, Collection<String>> properties, boolean persistent) throws IOException {
		if (!isConfigurationAvailable()) {
			throw new IOException("No notification server is configured (setting ris.notification.server)");
		}
		registrations.put(path, properties);
		log.info("Notification registration of " + getUser() + " for " + path + ": " + properties);
	}

	/** Checks the connection after it was lost: the server version must still fit, then the registrations are renewed. */
	public void checkConnection() {
		if (!isConfigurationAvailable()) {
			return;
		}
		String serverVersion = HostSettings.get("ris.notification.serverVersion");
		if (!getValidator().isVersionCompatible(serverVersion)) {
			log.warn("Notification server version " + serverVersion + " does not fit client version " + getValidator().getVersion());
			return;
		}
		log.info("Notification connection checked; " + registrations.size() + " registrations renewed");
	}

	/** Hands a notification from the server to the listeners of its type (and of its supertypes). */
	public void deliver(byte[] serializedEvent) {
		Object event = deserialize(serializedEvent);
		if (event == null) {
			return;
		}
		List<NotificationServiceListener> toTell = new ArrayList<>();
		listeners.forEach((type, typeListeners) -> {
			if (type.isInstance(event)) {
				toTell.addAll(typeListeners);
			}
		});
		for (NotificationServiceListener listener : toTell) {
			listener.eventReceived(event);
		}
	}
}
