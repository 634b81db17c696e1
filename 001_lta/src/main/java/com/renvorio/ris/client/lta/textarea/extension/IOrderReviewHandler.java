package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Knows whether the user is doing an order review.
 */
public interface IOrderReviewHandler {

	String ORDER_REVIEW_ACTIVITY = "order review";

	/** True while an order review task started by the user is loaded in the text area. */
	boolean isDoingOrderReviewTask();

	/** Hands out the handler. */
	final class Factory {

		private static final IOrderReviewHandler handler = () -> {
			LoadedItem item = CurrentLoadedItemModel.getInstance().getLoadedItem();
			LoadedItem top = item == null ? null : item.getParent() != null ? item.getParent() : item;
			if (!(top instanceof TaskInstanceLoadedItem)) {
				return false;
			}
			TaskInstance task = ((TaskInstanceLoadedItem) top).getTaskInstance();
			return task != null && task.isStartedByCurrentUser() && ORDER_REVIEW_ACTIVITY.equals(task.getActivityName());
		};

		private Factory() {
		}

		public static IOrderReviewHandler getHandler() {
			return handler;
		}
	}
}
