/*
 * Offers a "no report needed" action for a single reading task in the text area. isValid requires
 * all of the following: a primary task category, a text area context, exactly one task of the
 * "reading" activity, no activity context on that task, and the NO_REPORT_NEEDED permission. When
 * all of these hold, a NoReportNeededTaskCommand is built from the task and context. It is wrapped
 * in a NoReportNeededTaskAction with its fixed id, label and icons, then converted to a Swing
 * action.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.textarea.userdecision.action.NoReportNeededTaskAction;
import com.renvorio.ris.client.lta.textarea.userdecision.actionfactory.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.command.NoReportNeededTaskCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * This ActionProvider provides an action that allows the user to mark a reading task as 'no report needed'
 */
public class ReadingTaskNoReportNeededActionProvider implements IModelObjectActionProvider {
  /**
   * Shared helper for the category, context, selection and permission checks.
   */
  private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<javax.swing.Action> getActions(final ActionDataProvider dataProvider,
                                             final ActionContext actionContext,
                                             final ActionCategory usage) {
    if (!isValid(dataProvider, actionContext, usage)) {
      return Collections.emptyList();
    }

    // The cast relies on isValid having confirmed a single reading task; the command also receives
    // the action context.
    final NoReportNeededTaskCommand command = new NoReportNeededTaskCommand((TaskInstance) dataProvider.getSelection().get(0), actionContext);

    final NoReportNeededTaskAction noReportNeededTaskAction = new NoReportNeededTaskAction("task.no_report_needed",
                                                                                           Messages.NoReportNeededTaskActionFactory_0,
                                                                                           "2306_verify",
                                                                                           "noReport",
                                                                                           command);

    return Lists.newArrayList(ActionUtilities.convertToSwingAction(noReportNeededTaskAction));
  }
  
  private boolean isValid(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
    // The conditions run in order and stop at the first failure. The selection is cast only after
    // isSingleActivityTask has passed. A reading task with any activity context set gets no
    // action.
    return helper.isPrimaryTaskAction(usage)
    && helper.isTextArea(actionContext)
    && helper.isSingleActivityTask(dataProvider, "reading")
    && null == ((TaskInstance) dataProvider.getSelection().get(0)).getActivityContext()
    && helper.canPerformAction(helper.Builder()
        .selection((DynamicClientModelObject) dataProvider.getSelection().get(0))
        .actionContext(actionContext)
        .actionIdentifier(ActionIdentifier.NO_REPORT_NEEDED));
  }
}
