/*
 * Creates order review workflow actions for the comparison study view. It does this by overriding
 * the factory method of OrderReviewWorkflowActionProvider, so the shared permission and selection
 * logic is reused. Created or replacement items are added as child tasks of the current item in
 * the comparison study cycle list. Related tasks are not updated, but the requested procedures are
 * always refreshed.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.CreateOrderReviewWorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisComparisonStudyCycleListController;

import java.util.Collection;
import java.util.HashMap;

public class OrderReviewWorkflowActionForComparisonProvider extends OrderReviewWorkflowActionProvider {

  @Override
  protected CreateOrderReviewWorkflowAction createOrderReviewAction(final HashMap<String, Object> variableMap,
      final ActionContext actionContext, final Collection<RequestedProcedure> requestedProcedures, boolean createAndStart,
      boolean studySelection) {
    // The anonymous subclass changes only how the created workflow item is shown and what is
    // refreshed afterwards. It passes the constructor arguments through unchanged.
    return new CreateOrderReviewWorkflowAction(variableMap, actionContext, requestedProcedures, createAndStart, studySelection) {

      @Override
      protected void displayItemInCycleList(LtaLoadableItem item) {
        RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(item);
      }

      @Override
      protected void replaceCurrentItemBy(LtaLoadableItem newItem) {
        // The replacement's root is cleared before it is added under the current comparison item.
        // Apart from that reset, it takes the same path as a newly displayed item.
        newItem.setRoot(null);
        RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(newItem);
      }

      @Override
      protected boolean isUpdateRequiredForRelatedTasks() {
        return false;
      }

      @Override
      protected boolean isRefreshRequiredForRequestedProcedures() {
        return true;
      }
    };
  }
}
