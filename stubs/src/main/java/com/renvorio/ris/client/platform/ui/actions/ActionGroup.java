/*
 * Stand-in for the host platform's group of actions: an action that stands for a sub menu of actions. ActionGroupImpl
 * is a workspace action with its sub actions; DefaultActionGroupImpl wraps a workspace action with options offered
 * beside it; Default groups Swing actions under a Swing action.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;

public interface ActionGroup<T> extends com.renvorio.hap.ext.components.actions.ActionGroup<T> {

	/** The actions of the group. */
	@Override
	List<T> getActions();

	/** A workspace action standing for its sub actions; performing the group itself does nothing. */
	class ActionGroupImpl extends Action implements ActionGroup<Object> {

		private final List<Object> actions = new ArrayList<>();

		public ActionGroupImpl(String id, String label, String icon, String toolbarIcon) {
			super(label);
			setId(id);
			setIconPath(icon);
			setToolbarIconPath(toolbarIcon);
		}

		public ActionGroupImpl(String id, String label, String icon, List<?> actions) {
			this(id, label, icon, null, actions);
		}

		public ActionGroupImpl(String id, String label, String icon, String toolbarIcon, List<?> actions) {
			this(id, label, icon, toolbarIcon);
			if (actions != null) {
				this.actions.addAll(actions);
			}
		}

		@Override
		public List<Object> getActions() {
			return Collections.unmodifiableList(actions);
		}
	}

	/** A workspace action (as a Swing action) with options offered beside it, e.g. the ways to open what it starts. */
	class DefaultActionGroupImpl extends LegacyActionWrapper implements ActionGroup<javax.swing.Action> {

		private static final long serialVersionUID = 1L;

		private final List<javax.swing.Action> options;

		public DefaultActionGroupImpl(Action action, List<? extends Action> options) {
			super(action);
			this.options = ActionUtilities.convertToSwingActions(options == null ? Collections.emptyList() : options);
		}

		/** The workspace action. */
		public Action getAction() {
			return getHRCPAction();
		}

		@Override
		public List<javax.swing.Action> getActions() {
			return options;
		}
	}

	/** Swing actions grouped under a Swing action, whose name, icons and identifier the group shows. */
	class Default extends AbstractAction implements ActionGroup<javax.swing.Action> {

		private static final long serialVersionUID = 1L;

		private final javax.swing.Action grouped;
		private final List<javax.swing.Action> actions;

		public Default(javax.swing.Action grouped, List<? extends javax.swing.Action> actions) {
			this.grouped = grouped;
			this.actions = new ArrayList<>(actions);
			for (String key : new String[] { NAME, SMALL_ICON, LARGE_ICON_KEY, SHORT_DESCRIPTION, "identifier" }) {
				putValue(key, grouped.getValue(key));
			}
		}

		@Override
		public List<javax.swing.Action> getActions() {
			return actions;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			grouped.actionPerformed(e);
		}
	}
}
