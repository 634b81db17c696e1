/*
 * Chooses which QC command, if any, to build for the current selection. Each builder returns empty
 * when it gets no executors. Otherwise it maps them to bulk executors with
 * AbstractBulkQCExecutor.mapToBulkExecutors and picks a CommandFactory method from the selection:
 * a single multi-acquisition task, a text-area context, and whether the first requested procedure
 * has one report study with non-failed acquisition tasks. Results are wrapped in
 * Optional.ofNullable everywhere except the multi-acquisition create path.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.command.QCDeleteImagesCommand;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.Command;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureHelper;
import com.renvorio.ris.common.workflow.task.State;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class CommandCreator {
  
  /**
   * These are the states a procedure's acquisition task may have to count toward the task set
   * attached to a command; tasks in any other state are left out.
   */
  private static final List<State> NOT_FAILED_STATES = Arrays.asList(State.Assigned, State.InProgress
    , State.Pending, State.Processing, State.Completed);

  private final CommandFactory commandFactory;

  public CommandCreator(CommandFactory commandFactory) {
    this.commandFactory = commandFactory;
  }
  
  /**
   * A single selected multi-acquisition task gets the multi-acquisition start command, and a
   * selection with no multi-acquisition task gets the plain one. Example: two tasks, one of which
   * is an acquisition over 2 procedures, fails both tests and returns empty.
   */
  Optional<Command> createStartQcCommandForTasks(ActionContext actionContext, 
      List<? extends DynamicClientModelObject> objects,
      Collection<AbstractQCExecutor> startQCExecutors) {
    if (CollectionUtils.isEmpty(startQCExecutors)) {
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(startQCExecutors, actionContext);
    if(oneMultiAcquisitionTaskSelected(objects)) {
      return Optional.ofNullable(commandFactory.createStartQcForMultiAcquisitionCommand(actionContext, executors));
    } else if(!anyMultiAcquisitionTaskSelected(objects)){
      return Optional.ofNullable(commandFactory.createStartQCCommand(executors, actionContext));
    }
    return Optional.empty();
  }
  
  Optional<Command> createStartQcCommandForStudies(ActionContext actionContext, List<RequestedProcedure> objects,
      Collection<AbstractQCExecutor> startQCExecutors) {
    if (CollectionUtils.isEmpty(startQCExecutors)) {
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(startQCExecutors, actionContext);
    // Outside a text area the selection is not inspected at all.
    if (!actionContext.isTextArea()) {
      return Optional.ofNullable(commandFactory.createStartQCCommand(executors, actionContext));
    }
    // Only the first procedure is inspected, so in a text area the list must be non-empty or
    // get(0) throws.
    RequestedProcedure firstSelectedProcedure = objects.get(0);
    if (firstSelectedProcedure.getReportStudies().size() > 1) {
      return Optional.ofNullable(commandFactory.createStartQCCommand(executors, actionContext));
    }
    Set<TaskInstance> procedureAcqTasks = RequestedProcedureHelper.getTaskInstances(firstSelectedProcedure, Collections.singletonList("acquisition"), NOT_FAILED_STATES);
    if (procedureAcqTasks.isEmpty()) {
      return Optional.ofNullable(commandFactory.createStartQCCommand(executors, actionContext));
    } else {
      return Optional.ofNullable(commandFactory.createStartQcCommandWithTasks(actionContext, executors, procedureAcqTasks));
    }
  }

  /**
   * The segment command does not depend on the selection; it only needs non-empty executors.
   */
  Optional<Command> createQCSegmentCommand(ActionContext actionContext, Collection<AbstractQCExecutor> qcSegmentExecutors) {
    if(CollectionUtils.isEmpty(qcSegmentExecutors)){
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(qcSegmentExecutors, actionContext);
    Command qcSegmentCommand = commandFactory.createQcCommand(actionContext, executors);
    return Optional.ofNullable(qcSegmentCommand);
  }

  Optional<QCDeleteImagesCommand> createQCDeleteImageCommand(ActionContext actionContext,
      Collection<AbstractQCExecutor> deleteImagesExecutors) {
    if(CollectionUtils.isEmpty(deleteImagesExecutors)){
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(deleteImagesExecutors, actionContext);
    return Optional.ofNullable(commandFactory.createQcDeleteImagesCommand(actionContext, executors));
  }

  /**
   * The single multi-acquisition task check runs first and uses Optional.of, so the factory must
   * return non-null there. The requestedProcedureBased flag tells the method whether objects holds
   * procedures or tasks.
   */
  Optional<Command> createCreateQcCommand(ActionContext actionContext, List<? extends DynamicClientModelObject> objects,
      Collection<AbstractQCExecutor> allExecutors, boolean requestedProcedureBased) {
    if (CollectionUtils.isEmpty(allExecutors)) {
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(allExecutors, actionContext);
    if (!requestedProcedureBased && oneMultiAcquisitionTaskSelected(objects)) {
      Command createQCCommand = commandFactory.createCreateQCForMultiAcquisitionCommand(actionContext, executors);
      return Optional.of(createQCCommand);
    }
    
    // This branch follows the same rules as createStartQcCommandForStudies. The cast requires
    // objects to hold RequestedProcedure instances whenever requestedProcedureBased is true.
    if (actionContext.isTextArea() && requestedProcedureBased) {
      RequestedProcedure firstSelectedProcedure = (RequestedProcedure) objects.get(0);
      if (firstSelectedProcedure.getReportStudies().size() > 1) {
        return Optional.ofNullable(commandFactory.createCreateQcCommand(executors, actionContext));
      }
      Set<TaskInstance> procedureAcqTasks = RequestedProcedureHelper.getTaskInstances(firstSelectedProcedure, Collections.singletonList("acquisition"), NOT_FAILED_STATES);
      if (procedureAcqTasks.isEmpty()) {
        return Optional.ofNullable(commandFactory.createCreateQcCommand(executors, actionContext));
      }
      return Optional.ofNullable(commandFactory.createQCCommandWithTasks(actionContext, executors, procedureAcqTasks));
    }
    
    // This is reached only for task selections that are not exactly one multi-acquisition task. A
    // multi-acquisition task among several selected objects suppresses the create command.
    if (!requestedProcedureBased && anyMultiAcquisitionTaskSelected(objects)) {
      return Optional.empty();
    }
    return Optional.ofNullable(commandFactory.createCreateQcCommand(executors, actionContext));
  }

  /**
   * Tasks are attached only in a text area, when the first study has at most one report study and
   * has non-failed acquisition tasks. Example: one report study with 2 such tasks gives the
   * command with tasks, and every other case gets the plain create command.
   */
  Optional<Command> createCreateQcCommandForStudies(ActionContext actionContext, List<RequestedProcedure> studies,
      Collection<AbstractQCExecutor> allExecutors) {
    if (CollectionUtils.isEmpty(allExecutors)) {
      return Optional.empty();
    }
    List<AbstractBulkQCExecutor> executors = AbstractBulkQCExecutor.mapToBulkExecutors(allExecutors, actionContext);
    if (actionContext.isTextArea()) {
      RequestedProcedure firstStudy = studies.get(0);
      if (firstStudy.getReportStudies().size() <= 1) {
        Set<TaskInstance> procedureAcqTasks = RequestedProcedureHelper.getTaskInstances(firstStudy, Collections.singletonList("acquisition"), NOT_FAILED_STATES);
        if (!procedureAcqTasks.isEmpty()) {
          return Optional.ofNullable(commandFactory.createQCCommandWithTasks(actionContext, executors, procedureAcqTasks));
        }
      }
    }
    return Optional.ofNullable(commandFactory.createCreateQcCommand(executors, actionContext));
  }
  
  /**
   * Non-task objects in the selection are skipped.
   */
  private static boolean anyMultiAcquisitionTaskSelected(List<? extends DynamicClientModelObject> selection) {
    for (DynamicClientModelObject object : selection) {
      if (object instanceof TaskInstance && isMultiAcquisitionTask((TaskInstance) object)) {
        return true;
      }
    }
    return false;
  }
  
  private static boolean oneMultiAcquisitionTaskSelected(List<? extends DynamicClientModelObject> selections) {
    // Size is checked first, so an empty list or a list of 2 or more gives false before any cast.
    if(selections.size() == 1 && selections.stream().allMatch(TaskInstance.class::isInstance)) {
      return isMultiAcquisitionTask((TaskInstance) selections.iterator().next());
    }
    return false;
  }

  private static boolean isMultiAcquisitionTask(TaskInstance task) {
    // An acquisition task covering 2 requested procedures qualifies; one covering a single
    // procedure does not.
    return "acquisition".equals(task.getTaskType().getActivity().getName()) && task.getRequestedProcedures().size() > 1;
  }

}
