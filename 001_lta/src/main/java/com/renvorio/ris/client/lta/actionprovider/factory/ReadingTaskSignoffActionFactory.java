/*
 * Builds the primary "sign off" action for a reading task. createAction runs a chain of guards
 * (primary category, no external reporting setup, a reading task, and sign-off permission from
 * ActionProviderUtil) and returns null at the first one that fails. When all pass, it builds a
 * ReadingSignoffDecisionAction from the label chosen by getLabel, the command from createCommand
 * and the SIGNOFF keyboard shortcut. getLabel in turn asks canCreateQC, which reads the
 * UNSIGN_REPORT workflow variable of the task.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingSignoffDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.reading.ReadingSignOffCommand;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Set;

/**
 * Reading Sign Off Action Factory.
 * 
 */
public class ReadingTaskSignoffActionFactory extends AbstractActionFactory<TaskInstance>
{
  /**
   * Default Constructor
   */
  public ReadingTaskSignoffActionFactory()
  {
    // The predicate accepts every task instance, so all of the checks that decide whether an
    // action exists live in createAction.
    super("signoff", taskInstance -> true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Action createAction(TaskInstance taskInstance, ActionContext actionContext, ActionCategory category)
  {
    // Each guard returns null, so no sign-off action is produced for this task in this category;
    // only the PRIMARY category can yield one.
    if (ActionCategory.PRIMARY != category)
    {
      return null;
    }
    if (SetupDataCache.isExternalReportingSetup())
    {
      return null;
    }
    if (!taskInstance.isReading())
    {
      return null;
    }
    // Permission is checked against the SIGN_OFF identifier for this single task in the given
    // context, after the cheaper local checks above.
    if (!ActionProviderUtil.getInstance().canPerformAction(ActionProviderUtil.getInstance().Builder()
        .selection(taskInstance).actionContext(actionContext).actionIdentifier(ActionIdentifier.SIGN_OFF)))
    {
      return null;
    }
    String label = getLabel(taskInstance);
    ReadingSignoffDecisionAction action =
        new ReadingSignoffDecisionAction(label, "089_sign", "2423_sign-toolbar", getDecision(), createCommand(taskInstance), 
                                          Messages.ReadingTaskSignoffActionFactory_1);
    // The keystroke and the tooltip both come from KeyBoardShortCut.SIGNOFF, so the bound key and
    // the key shown to the user stay in step.
    action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.SIGNOFF));
    action.tooltip().set(ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.SIGNOFF));
    return action;
  }

  /**
   * Determine whether we can create a QC RP with this action
   */
  protected boolean canCreateQC(TaskInstance taskInstance)
  {
    // A missing variable counts the same as Boolean.FALSE; only a non-null value other than FALSE,
    // such as TRUE, rules out QC.
    return (taskInstance.getVariable(WorkflowVariableNames.UNSIGN_REPORT) == null) || Boolean.FALSE.equals(taskInstance.getVariable(WorkflowVariableNames.UNSIGN_REPORT));
  }

  /**
   * Returns the sign-off label, or the sign-off-and-QC label when a QC RP can be created
   * and one of the requested procedures failed verification.
   */
  protected String getLabel(TaskInstance taskInstance)
  {
    String label = Messages.ReadingWorkflow_SignOff;

    // The loop stops at the first requested procedure whose verification failed; with three
    // procedures where only the second failed, it stops after two. With no procedures, or none
    // failed, the plain sign-off label is kept.
    if (canCreateQC(taskInstance))
    {
      Set<RequestedProcedure> requestedProcedures = taskInstance.getRequestedProcedures();
      for (RequestedProcedure requestedProcedure : requestedProcedures)
      {
        if (requestedProcedure.isVerificationFailed())
        {
          label = Messages.ReadingWorkflow_Signoff_and_qc;
          break;
        }
      }
    }

    return label;
  }

  /**
   * Creates the sign-off command for the given task.
   */
  protected CompleteTaskWithReportCommand createCommand(TaskInstance taskInstance)
  {
    // createAction passes whatever this returns straight into the decision action, so an override
    // changes the command run on sign-off.
    return new ReadingSignOffCommand(taskInstance);
  }
}
