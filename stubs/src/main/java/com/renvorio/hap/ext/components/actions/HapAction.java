/* Stand-in for the host platform's Swing action base of its extension components, with a builder for actions running a task. */
package com.renvorio.hap.ext.components.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class HapAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private transient Runnable task;

	public HapAction() {
	}

	public HapAction(String name) {
		super(name);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/** Runs the builder's task; subclasses give their own work. */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (task != null) {
			task.run();
		}
	}

	/** Builds an action with a name, an identifier and the task it runs. */
	public static class Builder {

		private String name;
		private String identifier;
		private Runnable task;

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setIdentifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		public Builder setAction(Runnable task) {
			this.task = task;
			return this;
		}

		public HapAction build() {
			HapAction action = new HapAction(name);
			action.task = task;
			if (identifier != null) {
				action.putValue("identifier", identifier);
			}
			return action;
		}
	}
}
