/*
 * Stand-in for the host platform's meta data of a task item (hap.dataloading.model).
 */
package com.renvorio.hap.dataloading.model;

import java.util.Map;
import java.util.Objects;

public class TaskInstanceItemMetaData extends LoadableItemMetaData {

	private final Long taskInstanceId;
	private ActivityName activityName;
	private ActivityName activityContext;
	private boolean remote;
	private String remoteAETitle;

	public TaskInstanceItemMetaData(Long taskInstanceId, String providerCode, Map<Class<?>, Object> data) {
		super(data);
		this.taskInstanceId = taskInstanceId;
		setProviderCode(providerCode);
	}

	@Override
	public <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory) {
		return factory.createForTaskInstanceLoadableItem(this);
	}

	public Long getTaskInstanceId() {
		return taskInstanceId;
	}

	public ActivityName getActivityName() {
		return activityName;
	}

	public void setActivityName(ActivityName activityName) {
		this.activityName = activityName;
	}

	/** The context of the activity (e.g. "Verify report"), or null. */
	public ActivityName getActivityContext() {
		return activityContext;
	}

	public void setActivityContext(ActivityName activityContext) {
		this.activityContext = activityContext;
	}

	public boolean isRemote() {
		return remote;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}

	public String getRemoteAETitle() {
		return remoteAETitle;
	}

	public void setRemoteAETitle(String remoteAETitle) {
		this.remoteAETitle = remoteAETitle;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TaskInstanceItemMetaData
				&& Objects.equals(((TaskInstanceItemMetaData) obj).taskInstanceId, taskInstanceId)
				&& Objects.equals(((TaskInstanceItemMetaData) obj).getProviderCode(), getProviderCode());
	}

	@Override
	public int hashCode() {
		return Objects.hash(taskInstanceId, getProviderCode());
	}

	@Override
	public String toString() {
		return "TaskInstance#" + taskInstanceId + (activityName == null ? "" : " (" + activityName + ")");
	}
}
