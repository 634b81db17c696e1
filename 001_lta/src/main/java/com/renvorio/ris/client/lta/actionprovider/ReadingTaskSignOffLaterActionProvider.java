/*
 * Offers the "save report" action, which signs off a reading task later. It is offered for one
 * reading task in the text area, outside an external reporting setup, and only when SIGN_OFF_LATER
 * is permitted. The command depends on the task's requested procedures. If any procedure failed
 * verification, the command is UnverifiedCompleteTaskWithReportCommand. Otherwise it comes from
 * signOffLaterCommand, which defaults to ReadingToApprovalCommand and can be overridden. The
 * action's own permission is cleared, and it carries the SEND_TO_SIGNOFF shortcut.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingSignoffDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.UnverifiedCompleteTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.reading.ReadingToApprovalCommand;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * This ActionProvider provides an action for sign-off the report later for reading-related activities
 */
public class ReadingTaskSignOffLaterActionProvider implements IModelObjectActionProvider {

  /**
   * Shared helper for the category, context, setup, selection and permission checks.
   */
  private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext, final ActionCategory category) {
    if (!isValid(actionContext, category, dataProvider)) {
      return Collections.emptyList();
    }

    final TaskInstance taskInstance = (TaskInstance) dataProvider.getSelection().get(0);

    // filter keeps only failed procedures, so mapping the first match always yields true, and
    // orElse gives false when none matched. For example, procedures [passed, failed] give true,
    // while an empty list gives false.
    boolean verificationFailed = taskInstance.getRequestedProcedures().stream()
        .filter(RequestedProcedure::isVerificationFailed)
        .findFirst()
        .map(RequestedProcedure::isVerificationFailed).orElse(false);

    // A failed verification overrides the normal sign-off-later path regardless of any subclass
    // override.
    final CompleteTaskWithReportCommand signOffCommand = verificationFailed ?
        new UnverifiedCompleteTaskWithReportCommand(taskInstance) :
        signOffLaterCommand(taskInstance);

    final com.renvorio.hap.workspace.action.Action action = new ReadingSignoffDecisionAction(
        Messages.ReadingWorkflow_SaveReport,
        3,
        "004_save",
        "approval",
        signOffCommand,
        Messages.ReadingTaskApprovalActionFactory_1) {

      // With the action's permission replaced by null, the SIGN_OFF_LATER check in isValid is the
      // permission test applied before the action is built.
      @Override
      protected String getPermission() {
        return null; // no permission needed
      }
    };
    // The shortcut and tooltip both come from SEND_TO_SIGNOFF, so the displayed key matches the
    // bound key.
    action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.SEND_TO_SIGNOFF));
    action.tooltip().set(ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.SEND_TO_SIGNOFF));
    return Collections.singletonList(ActionUtilities.convertToSwingAction(action));
  }

  /**
   * Hook for subclasses to supply a different command for the verified case.
   */
  protected CompleteTaskWithReportCommand signOffLaterCommand(TaskInstance taskInstance) {
    return new ReadingToApprovalCommand(taskInstance);
  }

  /**
   * Protected so subclasses can change the conditions. The selection is cast only after
   * isSingleActivityTask has passed.
   */
  protected boolean isValid(ActionContext actionContext, ActionCategory category, ActionDataProvider dataProvider) {
    return helper.isPrimaryTaskAction(category)
        && helper.isTextArea(actionContext)
        && !helper.isExternalReportingSetup()
        && helper.isSingleActivityTask(dataProvider, "reading")
        &&  helper.canPerformAction(helper.Builder()
            .selection((DynamicClientModelObject) dataProvider.getSelection().get(0))
            .actionContext(actionContext)
            .actionIdentifier(ActionIdentifier.SIGN_OFF_LATER));
  }
}
