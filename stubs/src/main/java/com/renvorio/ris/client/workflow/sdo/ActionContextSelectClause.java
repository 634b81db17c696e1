/*
 * Stand-in for the host platform's task data select clause of an action context (workflow.sdo): the paths of the
 * tasks a task action returns, the default task paths plus any extra ones.
 */
package com.renvorio.ris.client.workflow.sdo;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;

public final class ActionContextSelectClause {

	private ActionContextSelectClause() {
	}

	public static class Builder {

		private final ActionContext actionContext;
		private String extraSelectClause;

		public Builder(ActionContext actionContext) {
			this.actionContext = actionContext;
		}

		public Builder setExtraSelectClause(String extraSelectClause) {
			this.extraSelectClause = extraSelectClause;
			return this;
		}

		public ITaskDataSelectClause build() {
			final String clause = extraSelectClause == null || extraSelectClause.trim().isEmpty()
					? TaskInstance.DEFAULT_SELECT_CLAUSE : TaskInstance.DEFAULT_SELECT_CLAUSE + "," + extraSelectClause;
			return () -> clause;
		}

		ActionContext getActionContext() {
			return actionContext;
		}
	}
}
