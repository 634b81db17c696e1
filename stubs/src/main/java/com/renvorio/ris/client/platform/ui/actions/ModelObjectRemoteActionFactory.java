/*
 * Stand-in for the host platform's registry of the actions on remote model objects (those of another site's list):
 * the providers and interceptors declared at com.renvorio.ris.client.platform.modelObjectActionProviders with the
 * elements "remoteProvider" (IModelObjectActionProvider) and "remoteInterceptor" (IRemoteModelObjectActionInterceptor).
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.apache.log4j.Logger;

public class ModelObjectRemoteActionFactory {

	private static final Logger log = Logger.getLogger(ModelObjectRemoteActionFactory.class);

	private static final ModelObjectRemoteActionFactory instance = new ModelObjectRemoteActionFactory();

	private List<IModelObjectActionProvider> providers;
	private List<IRemoteModelObjectActionInterceptor> interceptors;

	public static ModelObjectRemoteActionFactory getInstance() {
		return instance;
	}

	private synchronized void load() {
		if (providers == null) {
			providers = ModelObjectActionFactory.create(ModelObjectActionFactory.EXTENSION_POINT, "remoteProvider",
					IModelObjectActionProvider.class);
			interceptors = ModelObjectActionFactory.create(ModelObjectActionFactory.EXTENSION_POINT, "remoteInterceptor",
					IRemoteModelObjectActionInterceptor.class);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		load();
		List<Action> result = new ArrayList<>();
		for (IModelObjectActionProvider provider : providers) {
			List<Action> actions;
			try {
				actions = provider.getActions(dataProvider, actionContext, usage);
			} catch (RuntimeException e) {
				log.error("Remote action provider " + provider.getClass().getName() + " failed", e);
				continue;
			}
			if (actions == null) {
				continue;
			}
			for (Action action : actions) {
				Action intercepted = action;
				for (IRemoteModelObjectActionInterceptor interceptor : interceptors) {
					if (intercepted != null) {
						intercepted = interceptor.intercept(intercepted, actionContext, usage, provider, dataProvider);
					}
				}
				if (intercepted != null) {
					result.add(intercepted);
				}
			}
		}
		return result;
	}
}
