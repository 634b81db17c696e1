/*
 * Exposes the to-correction decision for a reading task by asking ModelObjectActionFactory for the
 * actions of ToCorrectionActionProvider on a one-element selection holding just that task. It
 * returns the result only when exactly one action comes back and that action is a
 * ReadingDecisionAction.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ToCorrectionActionProvider;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingDecisionAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Collections;
import java.util.List;

/**
 * Reading task to correction factory
 * 
 * @see ReadingDecisionAction
 * 
 */
public class ReadingTaskToCorrectionActionFactory extends AbstractActionFactory<TaskInstance>
{
  /**
   * Default constructor
   */
  public ReadingTaskToCorrectionActionFactory()
  {
    super("correction", taskInstance -> true);
  }

  @Override
  protected Action createAction(TaskInstance actionSource, ActionContext actionContext, ActionCategory category)
  {
    List<javax.swing.Action> actions =
        ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(actionSource), actionContext, category, ToCorrectionActionProvider.class);
    // Zero actions, several actions, or a single action of another type all give null, so no
    // correction action is offered.
    if (actions.size() == 1 && actions.get(0) instanceof ReadingDecisionAction)
    {
      return (ReadingDecisionAction) actions.get(0);
    }
    return null;
  }
}
