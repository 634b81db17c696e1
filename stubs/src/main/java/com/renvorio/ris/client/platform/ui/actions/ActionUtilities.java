/*
 * Stand-in for the host platform's conversion of actions to Swing actions: a Swing action stays as it is, a group of
 * workspace actions becomes a Swing group of its converted sub actions, any other workspace action gets its Swing
 * wrapper.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;

public final class ActionUtilities {

	private ActionUtilities() {
	}

	public static List<Action> convertToSwingActions(List<?> actions) {
		List<Action> result = new ArrayList<>();
		if (actions != null) {
			for (Object action : actions) {
				if (action != null) {
					result.add(convertToSwingAction(action));
				}
			}
		}
		return result;
	}

	public static Action convertToSwingAction(Object action) {
		if (action instanceof Action) {
			return (Action) action;
		}
		if (action instanceof ActionGroup.ActionGroupImpl) {
			return new SwingActionGroup((ActionGroup.ActionGroupImpl) action);
		}
		if (action instanceof com.renvorio.hap.workspace.action.Action) {
			return new LegacyActionWrapper((com.renvorio.hap.workspace.action.Action) action);
		}
		throw new IllegalArgumentException("Not an action: " + action);
	}

	/** The Swing form of a group of workspace actions. */
	private static final class SwingActionGroup extends LegacyActionWrapper implements ActionGroup<Action> {

		private static final long serialVersionUID = 1L;

		private final List<Action> actions;

		SwingActionGroup(ActionGroup.ActionGroupImpl group) {
			super(group);
			actions = convertToSwingActions(group.getActions());
		}

		@Override
		public List<Action> getActions() {
			return actions;
		}
	}
}
