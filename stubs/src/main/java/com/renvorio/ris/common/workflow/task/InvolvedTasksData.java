/* Stand-in for the host platform's description of a task a task action creates: its assignment, initial data and returned data. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;

import com.renvorio.ris.common.assignment.AssignmentData;

public class InvolvedTasksData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AssignmentData assignment;
	private final IInitialData initialData;
	private final ITaskDataSelectClause taskDataSelectClause;

	private InvolvedTasksData(Builder builder) {
		this.assignment = builder.assignment;
		this.initialData = builder.initialData;
		this.taskDataSelectClause = builder.taskDataSelectClause;
	}

	public AssignmentData getAssignment() {
		return assignment;
	}

	public IInitialData getInitialData() {
		return initialData;
	}

	public ITaskDataSelectClause getTaskDataSelectClause() {
		return taskDataSelectClause;
	}

	public static class Builder {
		private final AssignmentData assignment;
		private IInitialData initialData;
		private ITaskDataSelectClause taskDataSelectClause;

		public Builder(AssignmentData assignment) {
			this.assignment = assignment;
		}

		public Builder setInitialData(IInitialData initialData) {
			this.initialData = initialData;
			return this;
		}

		public Builder setTaskDataSelectClause(ITaskDataSelectClause taskDataSelectClause) {
			this.taskDataSelectClause = taskDataSelectClause;
			return this;
		}

		public InvolvedTasksData build() {
			return new InvolvedTasksData(this);
		}
	}
}
