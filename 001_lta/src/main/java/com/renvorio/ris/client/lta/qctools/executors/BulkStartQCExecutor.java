/*
 * Collects the task instances of start-QC executors in a bulk selection that pass their own
 * isAllowed check and have at least one selected requested procedure. Nothing is loaded beforehand
 * and nothing runs asynchronously, so createQC just returns the filtered tasks.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class BulkStartQCExecutor extends AbstractBulkQCExecutor {

   public BulkStartQCExecutor(Collection<AbstractQCExecutor> executors,
                              ActionContext actionContext) {
      super(executors, actionContext);
      // Sets the inherited workflow name for this bulk run.
      workflowName = "QC Reading Workflow";
   }

   @Override
   public void loadRequiredData() {
      //no required data necessary here
   }

   @Override
   public List<TaskInstance> createQC() {
      // Executors of any other type are dropped without any record, and so are start executors
      // with no selected procedures.
      List<StartQCTaskExecutor> validExecutors = executors
         .stream()
         .filter(AbstractQCExecutor::isAllowed)
         .filter(e -> e instanceof StartQCTaskExecutor)
         .map(e -> (StartQCTaskExecutor) e)
         .filter( e -> {
            if (e.getSelectedRequestedProcedures().isEmpty()) {
               return false;
            }
            return true;
         })
         .collect(Collectors.toList());

      return validExecutors.stream().map(AbstractQCExecutor::getTaskInstance).collect(Collectors.toList());
   }

   @Override
   public void createQCAsync() {
      //no async stuff here
   }
}
