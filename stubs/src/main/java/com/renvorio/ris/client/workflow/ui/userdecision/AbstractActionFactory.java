/*
 * Stand-in for the host platform's user decision action factory (workflow.ui.userdecision): makes the action with
 * which the user takes a decision (or, with multiple decisions, one of several) on an action source, e.g. a task.
 * Bundles declare their factories to UserDecisionRegistry.
 */
package com.renvorio.ris.client.workflow.ui.userdecision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

public abstract class AbstractActionFactory<T> {

	private final List<String> decisions;
	private final Predicate<T> condition;

	protected AbstractActionFactory(String decision, Predicate<T> condition) {
		this(Collections.singletonList(decision), condition);
	}

	protected AbstractActionFactory(List<String> decisions, Predicate<T> condition) {
		this.decisions = new ArrayList<>(decisions);
		this.condition = condition;
	}

	/** The decisions the factory makes actions for. */
	public List<String> getDecisions() {
		return Collections.unmodifiableList(decisions);
	}

	/** The (first) decision the factory makes actions for. */
	public String getDecision() {
		return decisions.get(0);
	}

	/** True when the factory makes an action for the source. */
	public boolean accepts(T actionSource) {
		return condition.test(actionSource);
	}

	/** True when one action covers all the factory's decisions. */
	public boolean isMultipleDecisions() {
		return false;
	}

	/** The action of the decision for the source; null when there is none. */
	protected abstract Action createAction(T actionSource, ActionContext actionContext, ActionCategory category);

	/** The one action for all the factory's decisions; null when there is none. */
	protected Action createActionWithMultipleDecisions(T actionSource, ActionContext actionContext, ActionCategory category) {
		return null;
	}

	/** The factory's action for the source, as the factory's kind (single or multiple decisions) asks. */
	public Action getAction(T actionSource, ActionContext actionContext, ActionCategory category) {
		return isMultipleDecisions() ? createActionWithMultipleDecisions(actionSource, actionContext, category)
				: createAction(actionSource, actionContext, category);
	}
}
