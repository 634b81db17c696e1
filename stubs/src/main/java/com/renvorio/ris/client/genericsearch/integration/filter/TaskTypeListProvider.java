/* Stand-in for the host platform's generic search integration (TaskTypeListProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter;

import java.util.Collection;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Entries of a task type filter: the task types held by the server (type "TaskType"), shown by
 * their activity's name.
 */
public class TaskTypeListProvider extends SdoListProvider {

	public static final String TYPE_NAME = "TaskType";
	private static final String ACTIVITY_NAME = "activity.name";

	public TaskTypeListProvider(boolean multiSelection) {
		super(TYPE_NAME, ACTIVITY_NAME, multiSelection);
	}

	private static String activityName(Long id) {
		DataObject taskType = id == null ? null : InMemoryServer.getInstance().get(TYPE_NAME, id);
		return taskType == null ? null : String.valueOf(textOf(taskType, ACTIVITY_NAME));
	}

	/**
	 * @return whether ids are given and every task type of them has one of the activity names
	 */
	public static boolean isType(List<Long> taskTypeIds, Collection<String> activityNames) {
		return !taskTypeIds.isEmpty() && taskTypeIds.stream().allMatch(id -> activityNames.contains(activityName(id)));
	}

	/**
	 * @return whether every task type held whose activity name is not one of the given ones is
	 *         among the ids, so that excluding the ids leaves only those activities
	 */
	public static boolean isNotType(List<Long> taskTypeIds, Collection<String> activityNames) {
		for (DataObject taskType : InMemoryServer.getInstance().<DataObject>all(TYPE_NAME)) {
			Object id = idOf(taskType);
			if (!activityNames.contains(String.valueOf(textOf(taskType, ACTIVITY_NAME))) && !taskTypeIds.contains(id)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the name shown for the task type with this id, or the id when the server holds none
	 */
	public static Object getTaskTypeLocalisedDisplayNameById(Object id) {
		String name = id instanceof Number ? activityName(((Number) id).longValue()) : null;
		return name == null ? id : name;
	}
}
