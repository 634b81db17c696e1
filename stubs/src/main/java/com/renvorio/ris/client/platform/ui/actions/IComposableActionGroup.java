/* Stand-in for the host platform's group of Swing actions that other providers' actions can be composed into. */
package com.renvorio.ris.client.platform.ui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public interface IComposableActionGroup extends ActionGroup<Action> {

	/** A group of Swing actions; choosing the group itself does nothing, its actions are offered as its sub menu. */
	class DefaultComposableActionGroup extends AbstractAction implements IComposableActionGroup {

		private static final long serialVersionUID = 1L;

		private final List<Action> actions;

		public DefaultComposableActionGroup(List<Action> actions) {
			this.actions = new ArrayList<>(actions);
		}

		@Override
		public List<Action> getActions() {
			return actions;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
}
