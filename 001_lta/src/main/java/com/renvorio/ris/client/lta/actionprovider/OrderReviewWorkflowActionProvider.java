/*
 * Contributes an "Order Review" action group by delegating to a WorkflowActionProvider built
 * around an anonymous start-workflow factory. getActions and both select-clause hooks forward to
 * that delegate. The factory decides, from the category and the selection, which create variants
 * appear. Each variant is built through createOrderReviewAction, which subclasses override to
 * change how the created workflow is displayed.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.CreateOrderReviewWorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.Messages;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.actionprovider.WorkflowActionProvider;
import com.renvorio.ris.client.workflow.ui.actions.AbstractStartWorkflowActionFactory;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class OrderReviewWorkflowActionProvider implements IModelObjectActionProvider {

  /**
   * The delegate is built once per provider instance and tagged with CREATE_ORDER_REVIEW. The
   * predicate handed to the factory accepts every procedure collection, so all real filtering
   * happens inside createStartWorkflowAction.
   */
  private final WorkflowActionProvider workflowActionProvider = new WorkflowActionProvider(new AbstractStartWorkflowActionFactory(
      "Order Review",
      requestedProcedures -> true) {

    @Override
    protected Action createStartWorkflowAction(ActionDataProvider dataProvider, Collection<RequestedProcedure> requestedProcedures,
        final HashMap<String, Object> variableMap, final ActionContext actionContext, ActionCategory category) {
      // Only the More menu and popup categories get the group; any other category yields null
      // instead of an action.
      if (ActionCategory.MORE != category && ActionCategory.POPUP != category)
        return null;
      // Exactly one selected object is required. A missing provider, a null selection, or a
      // selection of two objects all return null.
      if (dataProvider == null || dataProvider.getSelection() == null || dataProvider.getSelection().size() != 1)
        return null;
      // A selected RequestedProcedure counts as a study selection. Any other single object sets
      // false, and that flag is passed to each created action.
      final boolean studySelection = dataProvider.getSelection().get(0) instanceof RequestedProcedure;
      List<Action> actions = new ArrayList<>();

      // The create-and-start variant (createAndStart true) is added only when the permission check
      // passes for these procedures and this context.
      if (ActionProviderUtil.getInstance().canPerformAction(
          ActionProviderUtil.getInstance().Builder().selections(requestedProcedures).actionContext(actionContext).actionIdentifier(
              ActionIdentifier.CREATE_AND_START_ORDER_REVIEW))) {
        actions.add(createOrderReviewAction(variableMap, actionContext, requestedProcedures, true, studySelection));
      }
      // The plain create variant is checked separately, so the group can hold zero, one or both
      // actions.
      if (ActionProviderUtil.getInstance().canPerformAction(
          ActionProviderUtil.getInstance().Builder().selections(requestedProcedures).actionContext(actionContext).actionIdentifier(
      ActionIdentifier.CREATE_ORDER_REVIEW))) {
        actions.add(createOrderReviewAction(variableMap, actionContext, requestedProcedures, false, studySelection));
      }

      // The group is returned even when both permission checks failed and the action list is
      // empty.
      return new ActionGroup.ActionGroupImpl("orderReviewGroup", Messages.OrderReviewWorkflowAction, "2446_review-order",
          "2447_review-order-toolbar", actions);
    }

    @Override
    protected String getAccessControlOperation() {
      // Operation name the base factory uses for its access control check.
      return "RequestedProcedure.startWorkflowReadingWorkflow";
    }

    @Override
    public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo result) {
      // not required
    }

    @Override
    public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo result) {
      // not required
    }
  }, ActionIdentifier.CREATE_ORDER_REVIEW);

  /**
   * Factory method for each variant. The comparison subclass overrides it to route created items
   * into the comparison cycle list.
   */
  protected CreateOrderReviewWorkflowAction createOrderReviewAction(final HashMap<String, Object> variableMap,
      final ActionContext actionContext, final Collection<RequestedProcedure> requestedProcedures, boolean createAndStart,
      boolean studySelection) {
    return new CreateOrderReviewWorkflowAction(variableMap, actionContext, requestedProcedures, createAndStart, studySelection);
  }

  @Override
  public List<javax.swing.Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category) {
    return workflowActionProvider.getActions(dataProvider, actionContext, category);
  }

  @Override
  public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
    workflowActionProvider.addExtraTaskSelectClause(titi);
  }

  @Override
  public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
    workflowActionProvider.addExtraProcedureSelectClause(rpti);
  }
}
