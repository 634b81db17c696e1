package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Run when the images of a study were deleted from the text area: shows again the item that was
 * shown (or current) before, when it is still in the cycle list; otherwise the first item that
 * was put back, else the cycle list's current item.
 */
public class QCDeleteBackToCurrentHandler implements Runnable {

	private static final Logger log = Logger.getLogger(QCDeleteBackToCurrentHandler.class);

	private final RequestedProcedure requestedProcedure;
	private final LtaLoadableItem currentItem;
	private final LtaLoadableItem displayedItem;
	private final List<LtaLoadableItem> items = new ArrayList<>();

	public QCDeleteBackToCurrentHandler(RequestedProcedure requestedProcedure, LtaLoadableItem currentItem,
			LtaLoadableItem displayedItem) {
		this.requestedProcedure = requestedProcedure;
		this.currentItem = currentItem;
		this.displayedItem = displayedItem;
	}

	/** The items put back into the cycle list after the deletion. */
	public void setItems(List<LtaLoadableItem> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public void run() {
		RisCycleListController cycleList = RisCycleListController.getInstance();
		List<LtaLoadableItem> inCycleList = cycleList.getLtaLoadableItems();
		AbstractLoadableItem toShow = null;
		if (displayedItem != null && inCycleList.contains(displayedItem)) {
			toShow = displayedItem;
		} else if (currentItem != null && inCycleList.contains(currentItem)) {
			toShow = currentItem;
		} else if (!items.isEmpty()) {
			toShow = items.get(0);
		}
		log.info("Images of " + (requestedProcedure == null ? null : requestedProcedure.getStudyUID()) + " deleted; showing "
				+ (toShow == null ? "the current item" : toShow));
		if (toShow != null) {
			cycleList.displayItem(toShow);
		} else if (!cycleList.hasNoCurrentItem()) {
			cycleList.loadCurrentItem();
		}
	}
}
