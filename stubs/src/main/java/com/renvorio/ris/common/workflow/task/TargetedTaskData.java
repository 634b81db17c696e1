/*
 * Stand-in for the host platform's description of the existing task a task action works on: its id and provider,
 * the client's changes and data, the performer and the data to return.
 */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.sdo.Snapshot;

public class TargetedTaskData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long taskId;
	private final String providerCode;
	private final UpdatedData updatedData;
	private final Map<String, Object> domainData;
	private final ITaskDataSelectClause taskDataSelectClause;
	private final Snapshot performer;

	private TargetedTaskData(Builder builder) {
		this.taskId = builder.taskId;
		this.providerCode = builder.providerCode;
		this.updatedData = builder.updatedData;
		this.domainData = builder.domainData;
		this.taskDataSelectClause = builder.taskDataSelectClause;
		this.performer = builder.performer;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public UpdatedData getUpdatedData() {
		return updatedData;
	}

	public Map<String, Object> getDomainData() {
		return domainData;
	}

	public ITaskDataSelectClause getTaskDataSelectClause() {
		return taskDataSelectClause;
	}

	public Snapshot getPerformer() {
		return performer;
	}

	public static class Builder {
		private final long taskId;
		private final String providerCode;
		private UpdatedData updatedData;
		private Map<String, Object> domainData = new LinkedHashMap<>();
		private ITaskDataSelectClause taskDataSelectClause;
		private Snapshot performer;

		public Builder(long taskId, String providerCode) {
			this.taskId = taskId;
			this.providerCode = providerCode;
		}

		public Builder setUpdatedData(UpdatedData updatedData) {
			this.updatedData = updatedData;
			return this;
		}

		public Builder setDomainData(Map<String, ?> domainData) {
			this.domainData = domainData == null ? new LinkedHashMap<>() : new LinkedHashMap<>(domainData);
			return this;
		}

		public Builder setTaskDataSelectClause(ITaskDataSelectClause taskDataSelectClause) {
			this.taskDataSelectClause = taskDataSelectClause;
			return this;
		}

		public Builder setPerformer(Snapshot performer) {
			this.performer = performer;
			return this;
		}

		public TargetedTaskData build() {
			return new TargetedTaskData(this);
		}
	}
}
