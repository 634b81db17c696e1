package com.renvorio.ris.client.lta.textarea.extension.impl;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.extension.DefaultTextAreaExtensionFactory;
import com.renvorio.ris.client.lta.textarea.extension.IOrderReviewHandler;
import com.renvorio.ris.client.lta.textarea.extension.IStudyExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The extensions of an order review (elements "orderReview" of the text area extension point).
 * While an order review task is loaded they are created once for that task and kept, so that what
 * the user entered in them can be saved.
 */
public class OrderReviewTextAreaExtensionFactory extends DefaultTextAreaExtensionFactory {

	private static final OrderReviewTextAreaExtensionFactory factory = new OrderReviewTextAreaExtensionFactory();

	private static LoadedItem extensionsItem;
	private static List<IStudyExtension> extensions = new ArrayList<>();

	@Override
	protected List<String> getElementNames() {
		return Arrays.asList("orderReview");
	}

	/** The order review extensions of the loaded order review task; empty when no order review is done. */
	public static synchronized List<IStudyExtension> getExtensions() {
		if (!IOrderReviewHandler.Factory.getHandler().isDoingOrderReviewTask()) {
			extensionsItem = null;
			extensions = new ArrayList<>();
			return new ArrayList<>();
		}
		LoadedItem item = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (extensionsItem == null || !extensionsItem.equals(item)) {
			extensions = factory.getExtensions(IStudyExtension.class);
			extensionsItem = item;
		}
		return new ArrayList<>(extensions);
	}
}
