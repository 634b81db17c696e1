/*
 * Builds the workflow actions for the QC commands and converts them to Swing actions. Each
 * package-private builder wraps a ready command in a WorkflowAction with a fixed "qcGroup." id, a
 * message label and two resource keys. The static helpers turn a list of workspace actions into
 * Swing actions, either flat or nested under one "qcGroup" group.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.qctools.command.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.workflow.command.Command;

import java.util.Collections;
import java.util.List;

public class ActionFactory {
  
  /**
   * These keys are the third and fourth WorkflowAction arguments for both the start and the create
   * actions, and they also go to the group wrapper in toGroupedSwingActions.
   */
  public static final String QC_TASK =  "2198_qc-task";
  public static final String QC_TASK_TOOLBAR = "2415_qc-task-toolbar";
  
  /**
   * Each id has the "qcGroup." prefix, the same id given to the group built in
   * toGroupedSwingActions.
   */
  protected static final String ACTION_ID_START_QC = "qcGroup.startQC";
  protected static final String ACTION_ID_CREATE_QC = "qcGroup.createQC";
  protected static final String ACTION_ID_DELETE_QC = "qcGroup.deleteQC";

  protected static final String ACTION_ID_QC_SEGMENT = "qcGroup.qcSegment";
  
  WorkflowAction createStartQCAction(Command startQCCommand){
    return new WorkflowAction(ACTION_ID_START_QC, Messages.QCActionProvider_StartQCTask, QC_TASK, QC_TASK_TOOLBAR, startQCCommand);
  }

  WorkflowAction createQcSegmentAction(Command qcSegmentCommand){
    return new WorkflowAction(ACTION_ID_QC_SEGMENT, Messages.QCActionProvider_QCSegmentTask, "2200_split-segment", "2431_split-segment-toolbar", qcSegmentCommand);
  }

  /**
   * The delete action's label is the QCActionProvider_0 message, not a message named after its
   * task like the others.
   */
  WorkflowAction createQcDeleteImageAction(Command qcDeleteCommand) {
    return new WorkflowAction(ACTION_ID_DELETE_QC, Messages.QCActionProvider_0, "019_cancel", "2424_cancel-toolbar", qcDeleteCommand);
  }

  WorkflowAction createCreateQcAction(Command createQCCommand) {
    return new WorkflowAction(ACTION_ID_CREATE_QC, Messages.QCActionProvider_CreateQCTask, QC_TASK, QC_TASK_TOOLBAR, createQCCommand);
  }
  
  public static List<javax.swing.Action> toGroupedSwingActions(List<com.renvorio.hap.workspace.action.Action> actions) {
    // An empty input returns an empty list instead of an empty group, so no group entry is
    // produced.
    if (actions.isEmpty()) {
      return Collections.emptyList();
    }
    // All actions go into one group, so the conversion gets a single-element list holding that
    // group.
    ActionGroup.ActionGroupImpl qcAction = new ActionGroup.ActionGroupImpl("qcGroup",
      Messages.QCActionProvider_QCTaskActionGroupTitle, QC_TASK
      , QC_TASK_TOOLBAR
      , actions);
    return ActionUtilities.convertToSwingActions(Collections.singletonList(qcAction));
  }
  
  /**
   * This is the flat counterpart of toGroupedSwingActions. Both match the converter function type
   * that QCActionCreatorForStudies takes.
   */
  public static List<javax.swing.Action> toSwingActions(List<com.renvorio.hap.workspace.action.Action> actions) {
    return ActionUtilities.convertToSwingActions(actions);
  }
  
}
