/*
 * Stand-in for the host platform's global MVP event bus. A registered object gets every sent event
 * through its @Subscriber methods whose types the event is an instance of (a method takes the event or
 * nothing); listeners added for event types get the events of those types. Registered objects are held
 * weakly, so a controller that is no longer used drops out. Events are delivered on the sending thread.
 */
package com.renvorio.hap.ext.mvp.event;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GlobalBus {

	/** Receives the events of the types it was added for. */
	public interface EventListener {
		void onEvent(IEvent event);
	}

	private final List<WeakReference<Object>> controllers = new ArrayList<>();
	private final List<EventListener> listeners = new ArrayList<>();
	private final List<Class<?>[]> listenerTypes = new ArrayList<>();

	public synchronized void registerController(Object controller) {
		for (WeakReference<Object> reference : controllers) {
			if (reference.get() == controller) {
				return;
			}
		}
		controllers.add(new WeakReference<>(controller));
	}

	public synchronized void addEventListener(EventListener listener, Class<?>... eventTypes) {
		listeners.add(listener);
		listenerTypes.add(eventTypes);
	}

	public void sendEvent(IEvent event) {
		List<Object> receivers = new ArrayList<>();
		List<EventListener> interested = new ArrayList<>();
		synchronized (this) {
			for (int i = 0; i < listeners.size(); i++) {
				for (Class<?> type : listenerTypes.get(i)) {
					if (type.isInstance(event)) {
						interested.add(listeners.get(i));
						break;
					}
				}
			}
			controllers.removeIf(reference -> reference.get() == null);
			for (WeakReference<Object> reference : controllers) {
				Object controller = reference.get();
				if (controller != null) {
					receivers.add(controller);
				}
			}
		}
		for (Object receiver : receivers) {
			deliver(receiver, event);
		}
		for (EventListener listener : interested) {
			listener.onEvent(event);
		}
	}

	private static void deliver(Object receiver, IEvent event) {
		for (Method method : subscriberMethods(receiver.getClass())) {
			for (Class<? extends IEvent> type : method.getAnnotation(Subscriber.class).value()) {
				if (type.isInstance(event)) {
					invoke(receiver, method, event);
					break;
				}
			}
		}
	}

	private static List<Method> subscriberMethods(Class<?> type) {
		List<Method> methods = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				String signature = method.getName() + java.util.Arrays.toString(method.getParameterTypes());
				if (method.isAnnotationPresent(Subscriber.class) && !seen.contains(signature)) {
					methods.add(method);
				}
				seen.add(signature);
			}
		}
		return methods;
	}

	private static void invoke(Object receiver, Method method, IEvent event) {
		try {
			method.setAccessible(true);
			if (method.getParameterCount() == 0) {
				method.invoke(receiver);
			} else {
				method.invoke(receiver, event);
			}
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
