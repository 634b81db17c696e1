/*
 * Creates QC tasks from existing task instances in bulk. loadRequiredData loads extra task data
 * and then replaces each executor whose task has more than one requested procedure with a
 * CreateQCTaskExecutorForMultiprocedure. Both creation paths take a snapshot of the current
 * performer and run validateExecutors, which filters the executors and also changes them
 * (in-progress handling, the editor tool variable, starting TaskActionContext actions). They then
 * build one TargetedTaskData and one InvolvedTasksData per valid executor. createQC sends these
 * through a remote callable and posts a NEW study state event for each created task, while
 * createQCAsync calls IBulkReportingTaskService. Both end the action context in a finally block.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.lta.qctools.callable.BulkCreateQCFromExistingTaskRemoteCallable;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskActionExecutor;
import com.renvorio.ris.common.workflow.services.IBulkReportingTaskService;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bulk executor of QC tasks created from existing tasks.
 *
 */
public class BulkCreateQCTaskExecutor extends AbstractBulkQCExecutor {

  private static final Logger logger = LoggerFactory.getLogger(BulkCreateQCTaskExecutor.class);

  public BulkCreateQCTaskExecutor(Collection<AbstractQCExecutor> executors, ActionContext actionContext) {
    super(executors, actionContext);
  }

  @Override
  public void loadRequiredData() {
    // Runs before isMultiProcedure, which decides by the size of each task's requested procedure
    // list.
    loadAdditionalTaskInstanceData();
    isMultiProcedure();
  }

  /**
   * Despite its name, this returns nothing and replaces the executors field. An executor whose
   * task has two procedures becomes a new multiprocedure executor built only from that task and
   * its action context. An executor whose task has one procedure stays as it is.
   */
  private void isMultiProcedure() {
    // The parallel stream still keeps encounter order when collecting to a list, so replaced
    // executors keep their positions.
    executors = executors.parallelStream()
        .map(e -> {
          if (e.getTaskInstance().getRequestedProcedures().size() > 1) {
            return new CreateQCTaskExecutorForMultiprocedure(e.getTaskInstance(), e.getActionContext());
          }
          return e;
        })
        .collect(Collectors.toList());
  }

  @Override
  public List<TaskInstance> createQC() {
    Snapshot performerSnapshot = WorkflowClientSnapshotManager
        .createSnapshot(WorkflowContext.getInstance().getCurrentPerformer());
    // A null executors field yields an empty list before any filtering or remote call.
    if (executors == null) {
      return Collections.emptyList();
    }
    logger.debug("#executors = {}", executors.size());
    // Not a pure check: validateExecutors may start actions and change task variables for every
    // executor it keeps.
    List<CreateQCTaskExecutor> validExecutors = validateExecutors();
    if (validExecutors.isEmpty()) {
      return Collections.emptyList();
    }

    // Built once and shared by all targeted tasks.
    ITaskDataSelectClause taskDataSelectClause = getTaskSelectClause();
    List<TargetedTaskData> targetedTaskDatas = createTargetedTasksDatas(validExecutors,
        performerSnapshot, taskDataSelectClause);
    List<InvolvedTasksData> involvedTasksDatas = createInvolvedTasksDatas(validExecutors);

    // Both lists are built from validExecutors in the same order, so the entries at the same index
    // describe the same executor.
    Callable<TaskActionsResult> callable = new BulkCreateQCFromExistingTaskRemoteCallable(targetedTaskDatas,
        involvedTasksDatas);
    logger.debug("#targetTasks = {}", targetedTaskDatas.size());
    try {
      TaskActionsResult results = TaskActionExecutor.getInstance().executeImmediates(callable);
      addExceptions(results.getExceptions());
      // Unlike the plain cast chain, the isInstance filter drops any root object that is not a
      // TaskInstance before the cast.
      List<TaskInstance> qcTasks = (List<TaskInstance>) results.getResults().stream()
          .flatMap(r -> DataAccessService.getRootObjects(r.getInvolvedTasks()).stream())
          .filter(TaskInstance.class::isInstance)
          .map(TaskInstance.class::cast)
          .map(t -> {
            // Posts one NEW state event on the global event bus for each created task, before it
            // is swapped for its cached instance.
            AppContext.getCurrentContext().getGlobalEventBus()
                .sendEvent(new StudyStateChangedEvent(t, StudyStateChangedEvent.State.NEW));
            return (TaskInstance) WorkflowClientSnapshotManager.getInstance(getActionContext().getCacheName(), t.getProviderCode())
                .getCachedInstance(t);
          })
          .collect(Collectors.toList());
      logger.debug("#qcTasks created = {}", qcTasks.size());
      return qcTasks;
    }
    catch (Exception e) {
      // Checked failures are wrapped as RuntimeException; the finally block below still runs
      // first.
      throw new RuntimeException(e);
    }
    finally {
      // Closes the action context opened in validateExecutors, also when the call throws.
      TaskActionContext.endAction();
    }
  }

  @Override
  public void createQCAsync() {
    Snapshot performerSnapshot = WorkflowClientSnapshotManager
        .createSnapshot(WorkflowContext.getInstance().getCurrentPerformer());
    if (executors == null) {
      return;
    }
    List<CreateQCTaskExecutor> validExecutors = validateExecutors();
    if (validExecutors.isEmpty()) {
      return;
    }

    ITaskDataSelectClause taskDataSelectClause = getTaskSelectClause();
    List<TargetedTaskData> targetedTaskDatas = createTargetedTasksDatas(validExecutors,
        performerSnapshot, taskDataSelectClause);
    List<InvolvedTasksData> involvedTasksDatas = createInvolvedTasksDatas(validExecutors);

    IBulkReportingTaskService taskService = (IBulkReportingTaskService) JRisPlatform.getPlatform()
        .getService("com.renvorio.ris.common.workflow.services.IBulkReportingTaskService", IBulkReportingTaskService.class);
    try {
      // Only the exceptions from the service result are recorded; the created tasks are not
      // returned on this path.
      TaskActionsResult results =  taskService.createQCTask(targetedTaskDatas, involvedTasksDatas);
      addExceptions(results.getExceptions());
    }
    finally {
      // Ends the action only when validateExecutors started one.
      if (validExecutors.stream().anyMatch(BulkCreateQCTaskExecutor::startsAction)) {
        TaskActionContext.endAction();
      }
    }
  }

  /**
   * Keeps allowed CreateQCTaskExecutor instances with a non-empty procedure selection. An executor
   * with an empty selection is rejected before any side effect. Each executor that is kept first
   * gets its side effects: in-progress handling for START outside the text area, the editor tool
   * variable, and possibly a started action.
   */
  private List<CreateQCTaskExecutor> validateExecutors() {
    return executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCTaskExecutor.class::isInstance)
        .map(CreateQCTaskExecutor.class::cast)
        .filter(e -> {
          if (e.getSelectedRequestedProcedures().isEmpty()) {
            return false;
          }
          if (e.getActionContext() != null && !e.getActionContext().isTextArea()
              && e.getAction() == AbstractQCExecutor.QCAction.START) {
            // Only for the START action with a non-null context that is not the text area.
            e.handleInProgressTask();
          }
          if (!e.getTaskInstance().hasVariable(WorkflowVariableNames.EDITOR_TOOL)) {
            // Defines the variable with a null value, so hasVariable is true for it afterwards.
            e.getTaskInstance().setVariable(WorkflowVariableNames.EDITOR_TOOL, null);
          }
          if (startsAction(e)) {
            // Called once for each qualifying executor, so several executors can start several
            // actions.
            TaskActionContext.startAction();
          }
          return true;
        })
        .collect(Collectors.toList());
  }

  /**
   * Whether validateExecutors starts a TaskActionContext action for the executor: outside a
   * context or in the text area.
   */
  private static boolean startsAction(CreateQCTaskExecutor e) {
    // A null action context counts as starting an action, the same as the text area.
    return e.getActionContext() == null || e.getActionContext().isTextArea();
  }

  private ITaskDataSelectClause getTaskSelectClause() {
    // Combines this bulk executor's action context with the static base select clause from
    // AbstractQCExecutor, passed as an extra clause string.
    return new ActionContextSelectClause.Builder(actionContext)
        .setExtraSelectClause(AbstractQCExecutor.getTaskSelectClause().toString())
        .build();
  }

  private List<TargetedTaskData> createTargetedTasksDatas(Collection<CreateQCTaskExecutor> validExecutors,
      Snapshot performerSnapshot, ITaskDataSelectClause taskDataSelectClause) {
    // Each target carries the task's id, provider code, updated data and data map, plus the shared
    // performer snapshot and select clause.
    return validExecutors.stream()
        .map(AbstractQCExecutor::getTaskInstance)
        .map(t -> new TargetedTaskData.Builder(t.getId(), t.getProviderCode())
            .setUpdatedData(t.getUpdatedData())
            .setDomainData(t.getDataMap())
            .setPerformer(performerSnapshot)
            .setTaskDataSelectClause(taskDataSelectClause)
            .build())
        .collect(Collectors.toList());
  }

  private List<InvolvedTasksData> createInvolvedTasksDatas(Collection<CreateQCTaskExecutor> validExecutors) {
    // Repeats the same per-executor InvolvedTasksData mapping used by the other bulk executors.
    return validExecutors.stream()
        .map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask()).setInitialData(e.getInitialData())
            .setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
        .collect(Collectors.toList());
  }

}
