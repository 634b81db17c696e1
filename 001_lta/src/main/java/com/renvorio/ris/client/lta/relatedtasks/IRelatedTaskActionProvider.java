/*
 * Contract for listing the tasks related to a loaded item and for testing whether a candidate task
 * qualifies.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;

public interface IRelatedTaskActionProvider {
    List<TaskInstance> getRelatedTasks();
    boolean isValidTask(TaskInstance task);
}
