/*
 * Creates QC verify report workflows in bulk. loadRequiredData loads extra requested procedure
 * data. Both creation paths keep allowed CreateQCVerifyReportExecutor instances that have a
 * selected procedure and turn each one into an InvolvedTasksData. createQC runs a remote callable
 * through TaskActionExecutor, records exceptions, registers displayed tasks as related tasks and
 * returns their cached instances. createQCAsync sends the same list to IBulkTaskCreationService
 * and keeps only its exceptions.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.ris.client.lta.textarea.userdecision.action.BulkCreateQCRemoteCallable;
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

/**
 * Bulk executor of QC Verify Report workflows.
 *
 */
public class BulkCreateQCVerifyReportExecutor extends AbstractBulkQCExecutor implements IBulkCreateQCMultiProcedureExecutor {

  public BulkCreateQCVerifyReportExecutor(Collection<AbstractQCExecutor> executors, ActionContext actionContext) {
    super(executors, actionContext);
    // Assigned after the super call, so the superclass constructor sees the inherited value of
    // workflowName.
    workflowName = "QC Verify Report";
  }

  @Override
  public void loadRequiredData() {
    // Unlike the task-based executors, this executor loads requested procedure data, not task
    // instance data.
    loadAdditionalRequestedProcedureData();
  }

  @Override
  public List<TaskInstance> createQC() {
    // An executor is dropped if it is not allowed, is of another type, or has an empty selection.
    // If none remain, the method returns an empty list without a remote call.
    List<CreateQCVerifyReportExecutor> validExecutors = executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCVerifyReportExecutor.class::isInstance)
        .map(CreateQCVerifyReportExecutor.class::cast)
        .filter(e -> !e.getSelectedRequestedProcedures().isEmpty())
        .collect(Collectors.toList());
    if (validExecutors.isEmpty()) {
      return Collections.emptyList();
    }
    List<InvolvedTasksData> involvedTasksDatas = validExecutors.stream()
        .map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask()).setInitialData(e.getInitialData())
            .setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
        .collect(Collectors.toList());

    // The callable carries one InvolvedTasksData per valid executor, in the same order as
    // validExecutors.
    Callable<TaskActionsResult> callable = new BulkCreateQCRemoteCallable(involvedTasksDatas);
    try {
      TaskActionsResult results = TaskActionExecutor.getInstance().executeImmediates(callable);
      addExceptions(results.getExceptions());
      // Roots that are not TaskInstances are filtered out before the cast.
      return (List<TaskInstance>) results.getResults().stream()
          .flatMap(r -> DataAccessService.getRootObjects(r.getInvolvedTasks()).stream())
          .filter(TaskInstance.class::isInstance)
          .map(TaskInstance.class::cast)
          .map(t -> {
            // Only tasks whose procedures belong to the displayed item are added as related tasks.
            if (InitiateWorkflowAction.isItemDisplayed(new ArrayList<>(t.getRequestedProcedures()), getActionContext())) {
              RelatedTaskController.getInstance().addRelatedTask(t);
            }
            return (TaskInstance) WorkflowClientSnapshotManager.getInstance(getActionContext().getCacheName(), t.getProviderCode())
                .getCachedInstance(t);
          })
          .collect(Collectors.toList());
    }
    catch (Exception e) {
      // Checked failures reach callers as an unchecked RuntimeException.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void createQCAsync() {
    List<CreateQCVerifyReportExecutor> validExecutors = executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCVerifyReportExecutor.class::isInstance)
        .map(CreateQCVerifyReportExecutor.class::cast)
        .filter(e -> !e.getSelectedRequestedProcedures().isEmpty())
        .collect(Collectors.toList());
    if (validExecutors.isEmpty()) {
      return;
    }

    IBulkTaskCreationService service = (IBulkTaskCreationService) JRisPlatform.getPlatform()
        .getService("com.renvorio.ris.common.workflow.services.IBulkTaskCreationService", IBulkTaskCreationService.class);
    List<InvolvedTasksData> involvedTasksDatas = validExecutors.stream()
        .map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask()).setInitialData(e.getInitialData())
            .setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
        .collect(Collectors.toList());
    // Created workflows are not returned on this path; only exceptions are kept.
    TaskActionsResult results = service.createQCVerifyReportWorkflow(involvedTasksDatas);
    addExceptions(results.getExceptions());
  }

}
