/*
 * Constructs the concrete QC command objects, one protected method per command, from bulk
 * executors and an action context; CommandCreator decides which one to call. Start and create each
 * have a plain form, a form that also takes a set of acquisition task instances, and a
 * multi-acquisition form; segment and delete-images have one form each. The class holds no state,
 * and since its methods are protected and non-final a subclass can override them to supply other
 * commands.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.ris.client.lta.qctools.command.CreateQCCommand;
import com.renvorio.ris.client.lta.qctools.command.CreateQCForMultiAcquisitionCommand;
import com.renvorio.ris.client.lta.qctools.command.QCDeleteImagesCommand;
import com.renvorio.ris.client.lta.qctools.command.QCSegmentCommand;
import com.renvorio.ris.client.lta.qctools.command.StartQCCommand;
import com.renvorio.ris.client.lta.qctools.command.StartQCForMultiAcquisitionCommand;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;
import java.util.Set;

public class CommandFactory {

  /**
   * Parameter order varies between methods: executors come first here and in
   * createCreateQcCommand, and the context comes first elsewhere. Every command constructor takes
   * executors first.
   */
  protected StartQCCommand createStartQCCommand(List<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
    return new StartQCCommand(executors, actionContext);
  }
  
  /**
   * CommandCreator calls this only after checking that the task set is non-empty.
   */
  protected StartQCCommand createStartQcCommandWithTasks(ActionContext actionContext, List<AbstractBulkQCExecutor> executors,
      Set<TaskInstance> procedureAcqTasks) {
    return new StartQCCommand(executors, actionContext, procedureAcqTasks);
  }
  
  protected StartQCForMultiAcquisitionCommand createStartQcForMultiAcquisitionCommand(ActionContext actionContext,
      List<AbstractBulkQCExecutor> executors) {
    return new StartQCForMultiAcquisitionCommand(executors, actionContext);
  }

  /**
   * This builds the QCSegmentCommand that backs the segment action.
   */
  protected QCSegmentCommand createQcCommand(ActionContext actionContext,
      List<AbstractBulkQCExecutor> executors) {
    return new QCSegmentCommand(executors, actionContext);
  }

  protected QCDeleteImagesCommand createQcDeleteImagesCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
    return new QCDeleteImagesCommand(executors, actionContext);
  }

  /**
   * This creates the QC command carrying the procedure's acquisition tasks; CommandCreator calls
   * it only with a non-empty task set.
   */
  protected CreateQCCommand createQCCommandWithTasks(ActionContext actionContext, List<AbstractBulkQCExecutor> executors,
      Set<TaskInstance> procedureAcqTasks) {
    return new CreateQCCommand(executors, actionContext, procedureAcqTasks);
  }
  
  protected CreateQCCommand createCreateQcCommand(List<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
    return new CreateQCCommand(executors, actionContext);
  }
  
  protected CreateQCForMultiAcquisitionCommand createCreateQCForMultiAcquisitionCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
    return new CreateQCForMultiAcquisitionCommand(executors, actionContext);
  }
}
