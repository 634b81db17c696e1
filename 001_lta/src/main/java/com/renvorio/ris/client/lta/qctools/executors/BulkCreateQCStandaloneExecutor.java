/*
 * Creates standalone QC reading workflows in bulk from a set of per-item executors. Both creation
 * paths keep only allowed CreateQCStandaloneExecutor instances that have at least one selected
 * requested procedure, and turn each one into an InvolvedTasksData. createQC sends that list
 * through a remote callable run by TaskActionExecutor, records the returned exceptions, and maps
 * the involved tasks back to cached TaskInstances. createQCAsync builds the same list but hands it
 * to IBulkTaskCreationService and keeps only the exceptions. loadRequiredData is empty, so nothing
 * has to be called before either creation method.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.ris.client.lta.textarea.userdecision.action.BulkCreateQCStandaloneRemoteCallable;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskActionExecutor;
import com.renvorio.ris.common.workflow.services.IBulkTaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bulk executor of standalone QC reading workflows.
 *
 */
public class BulkCreateQCStandaloneExecutor extends AbstractBulkQCExecutor {

  private static final Logger logger = LoggerFactory.getLogger(BulkCreateQCStandaloneExecutor.class);

  public BulkCreateQCStandaloneExecutor(Collection<AbstractQCExecutor> executors, ActionContext actionContext) {
    super(executors, actionContext);
    // Assigned after the super call, so anything the superclass constructor reads from
    // workflowName still sees the inherited value, not this name.
    workflowName = "QC Reading Workflow";
  }

  @Override
  public void loadRequiredData() {
// nothing to load
  }

  @Override
  public List<TaskInstance> createQC() {
    // Four filters run in order. Take three executors: one not allowed, one of another executor
    // type, and one with an empty procedure selection. All three are dropped and the method
    // returns an empty list without any remote call.
    List<CreateQCStandaloneExecutor> validExecutors = executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCStandaloneExecutor.class::isInstance)
        .map(CreateQCStandaloneExecutor.class::cast)
        .filter(e -> !e.getSelectedRequestedProcedures().isEmpty())
        .collect(Collectors.toList());
    // Logs the size of the unfiltered executors collection, not the number that passed the
    // filters.
    logger.debug("#executors = {}", executors.size());
    if (validExecutors.isEmpty()) {
      return Collections.emptyList();
    }
    // Builds one InvolvedTasksData per valid executor, in the same order. It carries the
    // executor's assignment for the next task, its initial data and its select clause for involved
    // tasks.
    List<InvolvedTasksData> involvedTasksDatas = validExecutors.stream()
        .map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask()).setInitialData(e.getInitialData())
            .setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
        .collect(Collectors.toList());

    Callable<TaskActionsResult> callable = new BulkCreateQCStandaloneRemoteCallable(involvedTasksDatas);
    logger.debug("#involvedTasksDatas = {}", involvedTasksDatas.size());
    try {
      TaskActionsResult results = TaskActionExecutor.getInstance().executeImmediates(callable);
      // Exceptions in the result are handed to the superclass collector rather than thrown, so
      // failures for some items do not stop the tasks that were created from being returned.
      addExceptions(results.getExceptions());
      // A single result can hold several involved tasks, so the root objects of each result are
      // flattened into one list.
      List<TaskInstance> qcTasks = (List<TaskInstance>) results.getResults().stream()
          .flatMap(r -> DataAccessService.getRootObjects(r.getInvolvedTasks()).stream())
          .map(TaskInstance.class::cast)
          .map(t -> {
            // A task is registered as a related task only when its requested procedures belong to
            // the item shown for the current action context.
            if (InitiateWorkflowAction.isItemDisplayed(new ArrayList<>(t.getRequestedProcedures()), getActionContext())) {
              RelatedTaskController.getInstance().addRelatedTask(t);
            }
            // Each new task is replaced by the instance cached in the snapshot manager for this
            // context's cache name and the task's provider code, so callers get the cached object.
            return (TaskInstance) WorkflowClientSnapshotManager.getInstance(getActionContext().getCacheName(), t.getProviderCode())
                .getCachedInstance(t);
          })
          .collect(Collectors.toList());
      logger.debug("#qcTasks created = {}", qcTasks.size());
      return qcTasks;
    }
    catch (Exception e) {
      // Checked exceptions from the remote execution are wrapped, so createQC only throws
      // unchecked exceptions to its callers.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void createQCAsync() {
    List<CreateQCStandaloneExecutor> validExecutors = executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCStandaloneExecutor.class::isInstance)
        .map(CreateQCStandaloneExecutor.class::cast)
        .filter(e -> !e.getSelectedRequestedProcedures().isEmpty())
        .collect(Collectors.toList());
    if (validExecutors.isEmpty()) {
      return;
    }

    List<InvolvedTasksData> involvedTasksDatas = validExecutors.stream()
        .map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask()).setInitialData(e.getInitialData())
            .setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
        .collect(Collectors.toList());
    // The service is looked up on the platform by its interface name and type.
    IBulkTaskCreationService service = (IBulkTaskCreationService) JRisPlatform.getPlatform()
        .getService("com.renvorio.ris.common.workflow.services.IBulkTaskCreationService", IBulkTaskCreationService.class);
    // Created tasks in the result are ignored here; only its exceptions are recorded.
    TaskActionsResult results = service.createQCReadingWorkflow(involvedTasksDatas);
    addExceptions(results.getExceptions());
  }

}
