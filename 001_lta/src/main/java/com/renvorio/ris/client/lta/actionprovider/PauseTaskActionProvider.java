/*
 * Offers a single pause action for one task shown in the text area. needSkip filters out the wrong
 * category, context or selection. A permission check for PAUSE on the task follows. Only then is a
 * PauseTaskAction built around the command that PauseCommandFactory creates for the task and
 * context, converted to a Swing action.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.textarea.actions.PauseTaskAction;
import com.renvorio.ris.client.lta.textarea.command.PauseCommandFactory;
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
 * This ActionProvider provides an action that allows the user to pause current workflow execution
 */
public class PauseTaskActionProvider implements IModelObjectActionProvider {
  private static final ActionIdentifier IDENTIFIER = ActionIdentifier.PAUSE;
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<javax.swing.Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
    // An empty list rather than null means "no pause action here".
    if (needSkip(dataProvider, actionContext, usage)) {
      return Collections.emptyList();
    }
    final List<DynamicClientModelObject> objects = dataProvider.getSelection();
    // The cast depends on needSkip having confirmed that the selection is exactly one
    // TaskInstance.
    final TaskInstance taskInstance = (TaskInstance) objects.get(0);
    
    boolean needActionCreation;
    // Permission is checked against the single task, the action context and the PAUSE identifier.
    needActionCreation = ActionProviderUtil.getInstance().canPerformAction(ActionProviderUtil.getInstance().Builder().selection(taskInstance).actionContext(actionContext).actionIdentifier(IDENTIFIER));
    if (!needActionCreation) {
      return Collections.emptyList();
    }
    return Lists.newArrayList(ActionUtilities.convertToSwingAction(new PauseTaskAction(new PauseCommandFactory().create(taskInstance, actionContext))));
  }

  private boolean needSkip(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
    // Only the SECUNDARY category is served; every other category is skipped.
    if (ActionCategory.SECUNDARY != usage) {
      return true;
    }
    if (!actionContext.isTextArea()) {
      return true;
    }
    final List<DynamicClientModelObject> objects = dataProvider.getSelection();
    // A null or empty selection is skipped before any element is read.
    if (objects == null || objects.isEmpty()) {
      return true;
    }
    // Two tasks, or one object that is not a TaskInstance, both fall through to skipping.
    if (objects.size() == 1 && objects.get(0) instanceof TaskInstance) {
      return false;
    }
    return true;
  }
}
