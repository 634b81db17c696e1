/*
 * Stand-in for the host platform's MVP application context. It hands out controllers: one per class,
 * created on first request (the Swing controller that a class names with @DefaultSwingController, else
 * the class itself) or registered by prepareController; it fills @InjectChildController fields with new
 * child controllers and empty @ChildContext fields with a context that hands activations back to it. It
 * activates and deactivates controllers (workspace components are navigated to, toolbar contributors fill
 * the desktop's toolbars, activation hooks are called) and holds the global event bus.
 */
package com.renvorio.hap.ext.mvp;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.ext.mvp.ui.IToolbarsContributor;
import com.renvorio.hap.workspace.components.toolbar.ToolbarsController;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.core.WorkspaceController;

public class AppContext {

	private static final Logger log = Logger.getLogger(AppContext.class);

	private static final AppContext current = new AppContext();

	private final Map<Class<?>, Object> controllers = new LinkedHashMap<>();
	private final GlobalBus globalEventBus = new GlobalBus();

	public static AppContext getCurrentContext() {
		return current;
	}

	public GlobalBus getGlobalEventBus() {
		return globalEventBus;
	}

	@SuppressWarnings("unchecked")
	public <T> T getController(Class<T> controllerClass) {
		Object controller;
		synchronized (this) {
			controller = find(controllerClass);
			if (controller == null) {
				controller = create(controllerClass);
				controllers.put(controllerClass, controller);
				injectChildren(controller);
			}
		}
		return (T) controller;
	}

	/** Makes a controller that its caller created known to the context and fills its child controllers. */
	public void prepareController(Object controller) {
		synchronized (this) {
			controllers.put(controller.getClass(), controller);
		}
		injectChildren(controller);
	}

	public void activate(Object sourceController, Object controller) {
		log.debug("Activating " + controller.getClass().getName());
		WorkspaceController workspace = controller instanceof WorkspaceComponent
				? WorkspaceController.getWorkspaceOf((WorkspaceComponent) controller) : null;
		if (workspace != null) {
			// the workspace fills the toolbars of a contributor it shows
			workspace.navigate(((WorkspaceComponent) controller).getKey().getIdentifier());
		} else if (controller instanceof IToolbarsContributor) {
			ToolbarsController toolbars = getController(ToolbarsController.class);
			((IToolbarsContributor) controller).populateToolbars(toolbars.getView());
			toolbars.getView().arrange();
		}
		if (workspace == null && !(controller instanceof IControllerActivation) && controller instanceof Component) {
			((Component) controller).setVisible(true);
		}
		if (controller instanceof IControllerActivation) {
			((IControllerActivation) controller).onActivate();
		}
	}

	public void deactivate(Object controller) {
		log.debug("Deactivating " + controller.getClass().getName());
		if (controller instanceof IControllerActivation) {
			((IControllerActivation) controller).prepareDeactivate();
		}
		if (controller instanceof WorkspaceComponent) {
			WorkspaceController workspace = WorkspaceController.getWorkspaceOf((WorkspaceComponent) controller);
			if (workspace != null) {
				workspace.navigateBack((WorkspaceComponent) controller);
			}
		}
		if (controller instanceof IControllerActivation) {
			((IControllerActivation) controller).onDeactivate();
		}
	}

	private Object find(Class<?> controllerClass) {
		Object controller = controllers.get(controllerClass);
		if (controller == null) {
			List<Object> all = new ArrayList<>(controllers.values());
			for (int i = all.size() - 1; i >= 0 && controller == null; i--) {
				if (controllerClass.isInstance(all.get(i))) {
					controller = all.get(i);
				}
			}
		}
		return controller;
	}

	private static Object create(Class<?> requested) {
		Class<?> type = requested;
		DefaultSwingController swing = requested.getAnnotation(DefaultSwingController.class);
		if (swing != null && requested.isAssignableFrom(swing.value())) {
			type = swing.value();
		}
		try {
			for (Constructor<?> constructor : type.getDeclaredConstructors()) {
				if (constructor.getParameterCount() == 0) {
					constructor.setAccessible(true);
					return constructor.newInstance();
				}
			}
			// A controller with an identifier is created with its class's simple name.
			Constructor<?> constructor = type.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
			return constructor.newInstance(type.getSimpleName());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the controller " + type.getName(), e);
		}
	}

	private void injectChildren(Object controller) {
		for (Class<?> c = controller.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				try {
					if (field.isAnnotationPresent(InjectChildController.class)) {
						field.setAccessible(true);
						if (field.get(controller) == null) {
							Object child = create(field.getType());
							injectChildren(child);
							field.set(controller, child);
						}
					} else if (field.isAnnotationPresent(ChildContext.class)) {
						field.setAccessible(true);
						if (field.get(controller) == null) {
							field.set(controller, new AbstractControllerContext() {
								@Override
								protected boolean tryActivate(Object sourceController, Object otherController) {
									return false;
								}
							});
						}
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
