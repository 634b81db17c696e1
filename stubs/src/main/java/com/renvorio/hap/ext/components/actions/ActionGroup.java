/*
 * Stand-in for the host platform's action group: an action that offers a list of actions (shown as a sub
 * menu or a drop-down). Default groups Swing actions under a heading action; ActionGroupImpl groups
 * workspace actions under a labelled workspace action; DefaultActionGroupImpl is the Swing form of a
 * workspace action offering display options.
 */
package com.renvorio.hap.ext.components.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;

public interface ActionGroup<T> {

	List<T> getActions();

	/** Swing actions grouped under a heading action. */
	class Default extends AbstractAction implements ActionGroup<javax.swing.Action> {

		private static final long serialVersionUID = 1L;

		private final javax.swing.Action heading;
		private final List<javax.swing.Action> actions;

		public Default(javax.swing.Action heading, Collection<javax.swing.Action> actions) {
			this.heading = heading;
			this.actions = new ArrayList<>(actions);
			for (String key : new String[] { NAME, SMALL_ICON, LARGE_ICON_KEY, SHORT_DESCRIPTION, "identifier" }) {
				putValue(key, heading.getValue(key));
			}
		}

		@Override
		public List<javax.swing.Action> getActions() {
			return actions;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			heading.actionPerformed(e);
		}
	}

	/** Workspace actions grouped under a labelled workspace action. */
	class ActionGroupImpl extends Action implements ActionGroup<Action> {

		private final List<Action> actions;

		public ActionGroupImpl(String id, String label, String iconPath, List<? extends Action> actions) {
			this(id, label, iconPath, null, actions);
		}

		public ActionGroupImpl(String id, String label, String iconPath, String toolbarIconPath, List<? extends Action> actions) {
			super(label);
			setId(id);
			setIconPath(iconPath);
			setToolbarIconPath(toolbarIconPath);
			this.actions = actions == null ? new ArrayList<>() : new ArrayList<>(actions);
		}

		public ActionGroupImpl(String id, String label, String iconPath, String toolbarIconPath) {
			this(id, label, iconPath, toolbarIconPath, null);
		}

		@Override
		public List<Action> getActions() {
			return actions;
		}
	}

	/** A workspace action in Swing form, offering its display options as a group. */
	class DefaultActionGroupImpl extends LegacyActionWrapper implements ActionGroup<javax.swing.Action> {

		private static final long serialVersionUID = 1L;

		private final List<javax.swing.Action> options = new ArrayList<>();

		public DefaultActionGroupImpl(Action action, List<? extends Action> displayOptions) {
			super(action);
			if (displayOptions != null) {
				for (Action option : displayOptions) {
					options.add(option instanceof javax.swing.Action ? (javax.swing.Action) option : new LegacyActionWrapper(option));
				}
			}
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
}
