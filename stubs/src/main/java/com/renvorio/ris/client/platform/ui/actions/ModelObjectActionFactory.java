/*
 * Stand-in for the host platform's registry of the actions on model objects: the action providers and interceptors
 * that bundles declare at the extension point com.renvorio.ris.client.platform.modelObjectActionProviders (elements
 * "provider" = IModelObjectActionProvider, "interceptor" = IModelObjectActionInterceptor, attribute "class"), read on
 * first use. It answers the actions of all providers (each passed through the interceptors), the actions of one
 * provider class, and the task and procedure fields the providers need. Elements "comparisonProvider" declare the
 * providers of the host's comparison study view (their actions go to the comparison study cycle list); that view is
 * not part of this stand-in, so they are neither created nor offered here.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class ModelObjectActionFactory {

	private static final Logger log = Logger.getLogger(ModelObjectActionFactory.class);

	public static final String EXTENSION_POINT = "com.renvorio.ris.client.platform.modelObjectActionProviders";

	private static final ModelObjectActionFactory instance = new ModelObjectActionFactory();

	private List<IModelObjectActionProvider> providers;
	private List<IModelObjectActionInterceptor> interceptors;

	public static ModelObjectActionFactory getInstance() {
		return instance;
	}

	public synchronized List<IModelObjectActionProvider> getActionProviders() {
		load();
		return Collections.unmodifiableList(providers);
	}

	private synchronized List<IModelObjectActionInterceptor> getInterceptors() {
		load();
		return interceptors;
	}

	private void load() {
		if (providers == null) {
			providers = create(EXTENSION_POINT, "provider", IModelObjectActionProvider.class);
			interceptors = create(EXTENSION_POINT, "interceptor", IModelObjectActionInterceptor.class);
		}
	}

	/** The actions of every provider for the data in the context and place, each passed through the interceptors. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		List<Action> result = new ArrayList<>();
		for (IModelObjectActionProvider provider : getActionProviders()) {
			List<Action> actions;
			try {
				actions = provider.getActions(dataProvider, actionContext, usage);
			} catch (RuntimeException e) {
				log.error("Action provider " + provider.getClass().getName() + " failed", e);
				continue;
			}
			if (actions == null) {
				continue;
			}
			for (Action action : actions) {
				Action intercepted = action;
				for (IModelObjectActionInterceptor interceptor : getInterceptors()) {
					if (intercepted != null) {
						intercepted = interceptor.intercept(intercepted, actionContext, usage, provider, dataProvider);
					}
				}
				if (intercepted != null) {
					result.add(intercepted);
				}
			}
		}
		return compose(result);
	}

	/**
	 * Composable groups of the same identifier (e.g. the print and export group that several providers add to) are
	 * offered as one: the first of them, with the actions of the others added to it.
	 */
	private static List<Action> compose(List<Action> actions) {
		List<Action> composed = new ArrayList<>();
		java.util.Map<Object, IComposableActionGroup> groups = new java.util.HashMap<>();
		for (Action action : actions) {
			Object identifier = action.getValue("identifier");
			if (action instanceof IComposableActionGroup && identifier != null) {
				IComposableActionGroup first = groups.putIfAbsent(identifier, (IComposableActionGroup) action);
				if (first != null) {
					first.getActions().addAll(((IComposableActionGroup) action).getActions());
					continue;
				}
			}
			composed.add(action);
		}
		return composed;
	}

	/** The actions that the declared provider of that class offers for the selection. */
	public List<Action> getActionsByClass(List<? extends DynamicClientModelObject> selection, ActionContext actionContext,
			ActionCategory usage, Class<?> providerClass) {
		for (IModelObjectActionProvider provider : getActionProviders()) {
			if (provider.getClass() == providerClass) {
				List<Action> actions = provider.getActions(new SelectionDataProvider<>(selection), actionContext, usage);
				return actions == null ? new ArrayList<>() : actions;
			}
		}
		log.warn("No action provider of class " + providerClass.getName() + " is declared");
		return new ArrayList<>();
	}

	/** The task fields that every provider needs. */
	public RisTaskInstanceTypeInfo extraTaskSelectClause() {
		RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		for (IModelObjectActionProvider provider : getActionProviders()) {
			provider.addExtraTaskSelectClause(typeInfo);
		}
		return typeInfo;
	}

	/** The requested procedure fields that every provider needs. */
	public RequestedProcedureTypeInfo extraProcedureSelectClause() {
		RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
		for (IModelObjectActionProvider provider : getActionProviders()) {
			provider.addExtraProcedureSelectClause(typeInfo);
		}
		return typeInfo;
	}

	static <T> List<T> create(String extensionPoint, String elementName, Class<T> type) {
		List<T> created = new ArrayList<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return created;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(extensionPoint)) {
			if (elementName.equals(element.getName())) {
				try {
					created.add(type.cast(element.createExecutableExtension("class")));
				} catch (CoreException | ClassCastException e) {
					log.error("Cannot create the " + elementName + " " + element.getAttribute("class"), e);
				}
			}
		}
		return created;
	}

	/** The data of a selection outside any list. */
	private static final class SelectionDataProvider<T extends DynamicClientModelObject> implements ActionDataProvider<T> {

		private final List<DynamicClientModelObject> selection;

		SelectionDataProvider(List<? extends DynamicClientModelObject> selection) {
			this.selection = Collections.unmodifiableList(selection);
		}

		@Override
		public List<DynamicClientModelObject> getSelection() {
			return selection;
		}

		@Override
		public ISearchList getCurrentList() {
			return null;
		}
	}
}
