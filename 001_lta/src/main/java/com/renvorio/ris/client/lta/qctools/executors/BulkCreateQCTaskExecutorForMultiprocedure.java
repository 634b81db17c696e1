/*
 * Adapts bulk QC creation from existing tasks to tasks that have several requested procedures.
 * createQC first prepares every allowed multiprocedure executor. Preparation starts an action and
 * stores the procedures to QC. When every procedure is selected and a report exists, it asks the
 * user which procedure holds the report. The method then delegates to the superclass createQC and
 * finally updates the desktop for the last created task. Asynchronous creation does nothing, and
 * isDisplayHandled reports that this class handles display itself.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.view.QCSelectRequestedProcedureDialog;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Bulk executor of QC tasks created from existing tasks for Multiprocedures.
 *
 */

public class BulkCreateQCTaskExecutorForMultiprocedure extends BulkCreateQCTaskExecutor {

  public BulkCreateQCTaskExecutorForMultiprocedure(Collection<AbstractQCExecutor> executors,
      ActionContext actionContext) {
    super(executors, actionContext);
  }

  @Override
  public List<TaskInstance> createQC() {
    // Must run before super.createQC: a cancelled dialog empties the selection, and the superclass
    // validation then drops that executor.
    beforeCreateQC();
    List<TaskInstance> newlyCreatedTasks = super.createQC();
    if (!newlyCreatedTasks.isEmpty()) {
      // The display is only touched when at least one task was created.
      displayItem(newlyCreatedTasks);
    }
    return newlyCreatedTasks;
  }

  @Override
  public void createQCAsync() {
// no asynchronous creation for multiprocedure
  }

  @Override
  public boolean isDisplayHandled() {
    // Returns true because createQC already updates the display through displayItem.
    return true;
  }

  private void beforeCreateQC() {
    executors.stream()
        .filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCTaskExecutorForMultiprocedure.class::isInstance)
        .map(CreateQCTaskExecutorForMultiprocedure.class::cast)
        .forEach(this::beforeCreateQC);
  }

  private void beforeCreateQC(CreateQCTaskExecutorForMultiprocedure e) {
    // Starts an action for each prepared executor, in addition to any that validateExecutors
    // starts later.
    TaskActionContext.startAction();
    // Stores object references of the selected procedures in the task's data map under
    // PROCEDURES_TO_QC.
    e.getTaskInstance().getDataMap().put(WorkflowVariableNames.PROCEDURES_TO_QC.toString(),
        (Serializable) toObjectReferences(e.getSelectedRequestedProcedures()));
    // If the task has procedures A and B, selecting both marks all as selected and may open the
    // dialog. Selecting only A does neither.
    if (e.getSelectedRequestedProcedures()
        .containsAll(e.getTaskInstance().getList(RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES))) {
      e.setAllWereSelected(true);
      if (e.hasReport()) {
        // The dialog only opens when the executor has a report, and it offers the executor's
        // requested procedures as choices.
        QCSelectRequestedProcedureDialog dialog = new QCSelectRequestedProcedureDialog(
            JRisPlatform.getPlatform().getParentFrame(), new ArrayList<>(e.getRequestedProcedures()),
            "qcSharedReportDialog", Messages.QCSharedReportDialog_mainInstruction,
            Messages.QCSharedReportDialog_footer);
        RequestedProcedure chosenRequestedProcedure = dialog.showAndWaitForConfirmation();
        if (chosenRequestedProcedure == null) {
          // Cancelling resets the action context and empties the selection, so createQC creates
          // no QC task for this executor.
          TaskActionContext.reset();
          e.setSelectedRequestedProcedures(Collections.emptySet());
        }
        else {
          // The chosen procedure's object reference is recorded as the procedure where the report
          // resides.
          e.getTaskInstance().putInDataMap(WorkflowVariableNames.REPORT_RESIDING_PROCEDURE,
              chosenRequestedProcedure.getObjectReference());
        }
      }
    }
  }

  private void displayItem(List<TaskInstance> newlyCreatedTasks) {
    // Only the first executor is considered. If it is not an allowed multiprocedure executor,
    // nothing is displayed. The reduce keeps the last created task, so with three new tasks the
    // third one is shown.
    executors.stream().findFirst().filter(AbstractQCExecutor::isAllowed)
        .filter(CreateQCTaskExecutorForMultiprocedure.class::isInstance)
        .map(CreateQCTaskExecutorForMultiprocedure.class::cast)
        .ifPresent(e -> newlyCreatedTasks.stream().reduce((first, second) -> second)
            .ifPresent(t -> displayItem(e, t)));
  }

  private void displayItem(CreateQCTaskExecutorForMultiprocedure e, TaskInstance t) {
    // The current cycle item is replaced only when the rules in needsReplaceWithQCTaskInstance
    // hold.
    if (needsReplaceWithQCTaskInstance(e, t)) {
      LtaLoadableItem item = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(t, true));
      RisCycleListController.getInstance().replaceCurrentItemBy(item);
    }
    else {
      // Otherwise the diagnostic overview is refreshed for the first requested procedure of the
      // new task.
      DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
          .getComponent("diagnostic.overview");
      controller.refreshRequestedProcedure(
          (RequestedProcedure) t.getRequestedProcedures().iterator().next(),
          true, true);
    }
  }

  private boolean needsReplaceWithQCTaskInstance(CreateQCTaskExecutorForMultiprocedure e, TaskInstance t) {
    // All of these must hold: both tasks have a process instance with the same id, every procedure
    // was selected, and the context is the text area. The null checks come first so the later
    // calls cannot hit a null.
    return e.getTaskInstance() != null
        && e.getTaskInstance().getProcessInstance() != null
        && t.getProcessInstance() != null
        && e.getTaskInstance().getProcessInstance().getId() == t.getProcessInstance().getId()
        && e.isAllWereSelected()
        && e.getActionContext().isTextArea();
  }
}
