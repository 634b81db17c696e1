/*
 * Provides the sign-off action for a single task whose activity is "reading" or "addendum
 * reading". isValid checks category, text area context, the external reporting setup, the
 * selection, the activity name and the SIGN_OFF permission. getActionMaker then picks one of two
 * ISignoffDecisionActionMaker instances by activity name. That maker supplies the label and the
 * command: ReadingSignOffCommand for reading, AddendumSignOffCommand for addendum reading. The
 * resulting action carries the SIGNOFF keyboard shortcut and its localized tooltip.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingSignoffDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.addendum.AddendumSignOffCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.reading.ReadingSignOffCommand;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * This ActionProvider provides an action for sign-off the report for reading and Addendum reading using specified
 * implementation of ISignoffDecisionActionMaker
 */
public class ReadingTaskAddendumTaskSignoffActionProvider implements IModelObjectActionProvider {
  /**
   * Shared helper for category, selection and permission checks.
   */
  private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();
  /**
   * Activity names are matched exactly and case-sensitively. These entries must stay in step with
   * the switch cases in getActionMaker.
   */
  private static final List<String> readingSignOffRelatedActivities = Lists.newArrayList("reading", "addendum reading");

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext, final ActionCategory category) {

    if (!isValid(dataProvider, actionContext, category)) {
      return Collections.emptyList();
    }

    final List<DynamicClientModelObject> objects = dataProvider.getSelection();
    final TaskInstance taskInstance = (TaskInstance) objects.get(0);
    final String activityName = taskInstance.getTaskType().getActivity().getName();

    // isValid already confirmed that the activity is one of the two listed names, so the switch
    // returns a maker here rather than its null default.
    ISignoffDecisionActionMaker actionMaker = getActionMaker(activityName);

    // The label comes from the chosen maker, so reading and addendum tasks can show different
    // texts. The command performs the actual completion.
    final com.renvorio.hap.workspace.action.Action action = new ReadingSignoffDecisionAction(
        actionMaker.getLabel(taskInstance),
        "089_sign",
        "2423_sign-toolbar",
        "signoff",
        actionMaker.createCommand(taskInstance),
        Messages.ReadingTaskSignoffActionFactory_1);
    // Keystroke and tooltip are taken from the same SIGNOFF shortcut, so the displayed key matches
    // the bound key.
    action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.SIGNOFF));
    action.tooltip().set(ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.SIGNOFF));


    return Collections.singletonList(ActionUtilities.convertToSwingAction(action));
  }

  private boolean isValid(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category) {
    // The && chain short-circuits. isSingleTask runs before the casts of the first selection
    // element, so later checks only ever see one task. The permission query also includes the
    // task's activity name.
    return helper.isPrimaryTaskAction(category)
        && actionContext.isTextArea()
        && !SetupDataCache.isExternalReportingSetup()
        && helper.isSingleTask(dataProvider)
        && isReadingRelatedTask(((TaskInstance) dataProvider.getSelection().get(0)))
        && helper.canPerformAction(helper.Builder().
        selection((DynamicClientModelObject) dataProvider.getSelection().get(0))
        .actionContext(actionContext)
        .actionIdentifier(ActionIdentifier.SIGN_OFF)
        .taskActivity(((TaskInstance) dataProvider.getSelection().get(0)).getTaskType().getActivity().getName()));
  }

  private boolean isReadingRelatedTask(TaskInstance taskInstance) {
    // contains uses equals, so for example "Reading" with a capital letter does not match.
    return readingSignOffRelatedActivities.contains(taskInstance.getTaskType().getActivity().getName());
  }

  /**
   * Addendum sign-off never allows a QC step.
   */
  private final ISignoffDecisionActionMaker addendumReading = new ISignoffDecisionActionMaker() {
    @Override
    public boolean canCreateQC(TaskInstance taskInstance) {
      return false;
    }

    @Override
    public CompleteTaskWithReportCommand createCommand(TaskInstance taskInstance) {
      return new AddendumSignOffCommand(taskInstance);
    }
  };

  private final ISignoffDecisionActionMaker reading = new ISignoffDecisionActionMaker() {
    @Override
    public boolean canCreateQC(TaskInstance taskInstance) {
      // Reading allows QC when UNSIGN_REPORT is unset or Boolean.FALSE. Boolean.TRUE, or any other
      // non-null value, disallows it.
      return taskInstance.getVariable(WorkflowVariableNames.UNSIGN_REPORT) == null ||
          Boolean.FALSE.equals(taskInstance.getVariable(WorkflowVariableNames.UNSIGN_REPORT));
    }

    @Override
    public CompleteTaskWithReportCommand createCommand(TaskInstance taskInstance) {
      return new ReadingSignOffCommand(taskInstance);
    }
  };

  /**
   * Maps an activity name to its maker; an unlisted name returns null.
   */
  ISignoffDecisionActionMaker getActionMaker(String activityName) {
    switch (activityName) {
      case "reading":
        return reading;
      case "addendum reading":
        return addendumReading;
      default:
        return null;
    }
  }

}
