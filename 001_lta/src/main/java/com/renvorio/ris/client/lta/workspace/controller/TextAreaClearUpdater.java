/*
 * An updater with no display work and no required data, used only for clearing. clear runs on the
 * event thread and notifies the cycle list's clear listeners. It then posts a CyclingStoppedEvent
 * on the global bus and empties the cycle list and its toolbar. Next it disables the text area in
 * the diagnostic toolbar, and finally it delegates to the parent's clear, whose result it returns.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarController;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.dataloading.threading.ExecutorSetup;
import com.renvorio.hap.dataloading.threading.ThreadType;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.cycling.event.CyclingStoppedEvent;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updater, that clears the TA/IA and the Toolbar.
 *
 */
public class TextAreaClearUpdater extends TextAreaUpdater {
	private static final Logger log = LoggerFactory.getLogger(TextAreaClearUpdater.class);

	/**
	 * Displaying does nothing, so this updater only has an effect when clear is called.
	 */
	@Override
	public Results<String> display(LoadableItem item) throws UpdateException, InterruptedException {
		return Results.SUCCESS;
	}

	@ExecutorSetup(thread = ThreadType.EVENT)
	@Override
	public Results<String> clear() throws UpdateException, InterruptedException {
		log.info("Clearing TA/IA");
		// Listeners and the stopped event go out before the cycle list and its toolbar are
		// emptied.
		RisCycleListController.getInstance().fireClearListeners();

		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new CyclingStoppedEvent());
		CycleListController.getInstance().clear();
		CycleListToolBarController.getInstance().clear();

		IWorkspaceController wc = (IWorkspaceController) JRisPlatform.getPlatform()
				.getService(IWorkspaceController.class);
		DiagnosticToolbarController.getInstance(wc).disableTextArea();
		// The parent's clearing runs last, after all the steps above.
		return super.clear();
	}

	@Override
	public Collection<String> getRequiredData() {
		// An empty list means the loader fetches nothing for this updater.
		return Collections.emptyList();
	}
}
