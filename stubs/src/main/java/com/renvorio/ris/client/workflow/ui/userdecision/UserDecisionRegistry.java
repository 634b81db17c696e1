/*
 * Stand-in for the host platform's user decision registry (workflow.ui.userdecision): the user decision action
 * factories that bundles declare at the extension point com.renvorio.ris.client.workflow.userDecisionActionFactories
 * (element "factory", attribute "class" = an AbstractActionFactory), read on first use. It gives the actions for the
 * decisions a task offers (its user decisions), in the order the factories are declared.
 */
package com.renvorio.ris.client.workflow.ui.userdecision;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.userdecision.TaskUserDecision;

public final class UserDecisionRegistry {

	private static final Logger log = Logger.getLogger(UserDecisionRegistry.class);

	public static final String EXTENSION_POINT = "com.renvorio.ris.client.workflow.userDecisionActionFactories";

	private static final UserDecisionRegistry INSTANCE = new UserDecisionRegistry();

	private List<AbstractActionFactory<?>> factories;

	private UserDecisionRegistry() {
	}

	public static UserDecisionRegistry getInstance() {
		return INSTANCE;
	}

	/** The declared factories. */
	public synchronized List<AbstractActionFactory<?>> getFactories() {
		if (factories == null) {
			factories = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
					if (!"factory".equals(element.getName())) {
						continue;
					}
					try {
						factories.add((AbstractActionFactory<?>) element.createExecutableExtension("class"));
					} catch (CoreException | ClassCastException e) {
						log.error("Cannot create the user decision action factory " + element.getAttribute("class"), e);
					}
				}
			}
		}
		return Collections.unmodifiableList(factories);
	}

	/** The actions for the task's user decisions. */
	public List<Action> getActions(TaskInstance task, ActionContext actionContext, ActionCategory category) {
		Set<String> decisions = new LinkedHashSet<>();
		for (Object decision : task.getUserDecisions()) {
			if (decision instanceof TaskUserDecision && ((TaskUserDecision) decision).getName() != null) {
				decisions.add(((TaskUserDecision) decision).getName());
			}
		}
		return getActions(task, decisions, actionContext, category);
	}

	/**
	 * The actions for the decisions on the source: one per decision, from the first declared factory that handles
	 * it, accepts the source and gives an action.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Action> getActions(Object source, Collection<String> decisions, ActionContext actionContext,
			ActionCategory category) {
		List<Action> actions = new ArrayList<>();
		Set<String> taken = new LinkedHashSet<>();
		for (AbstractActionFactory factory : getFactories()) {
			if (!decisions.stream().anyMatch(d -> !taken.contains(d) && factory.getDecisions().contains(d))) {
				continue;
			}
			try {
				if (factory.accepts(source)) {
					Action action = factory.getAction(source, actionContext, category);
					if (action != null) {
						actions.add(action);
						taken.addAll(factory.getDecisions());
					}
				}
			} catch (ClassCastException e) {
				// The factory is made for another kind of source.
			}
		}
		return actions;
	}
}
