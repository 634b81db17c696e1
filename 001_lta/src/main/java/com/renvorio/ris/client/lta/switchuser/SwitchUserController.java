/*
 * Reacts to a user switch by moving the performer to the current user and then refreshing the
 * diagnostic text area. The constructor subscribes to the global event bus. onSwitchUser runs the
 * service call on a SwingWorker thread. done then runs on the Swing event thread, broadcasts a
 * refresh event and reloads the displayed data from the currently loaded item.
 */
package com.renvorio.ris.client.lta.switchuser;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;
import com.renvorio.ris.client.lta.textarea.ATNALogger;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.ActiveStudiesAdapter;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.login.SwitchUserEvent;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.services.IAcquisitionTaskService;

import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class SwitchUserController extends LegacyWorkspaceComponent {

	private static final Logger log = Logger.getLogger(SwitchUserController.class);

	private DiagnosticOverviewController diagnosticController;

	public SwitchUserController(DiagnosticOverviewController diagnosticController) {
		super("SwitchUser");
		this.diagnosticController = diagnosticController;

		// Registration makes the @Subscriber method below receive SwitchUserEvent from the global
		// bus.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	@Subscriber(SwitchUserEvent.class)
	public void onSwitchUser(SwitchUserEvent event) {
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() {
				IAcquisitionTaskService service = (IAcquisitionTaskService) JRisPlatform.getPlatform().getService(
						"com.renvorio.ris.common.workflow.services.IAcquisitionTaskService", IAcquisitionTaskService.class);
				return service.switchToMeAsPerformer(event.getPreviousUser());
			}

			@Override
			protected void done() {
				// done runs whether doInBackground returned or threw, so the refresh event and the
				// text area reload happen in both cases.
				AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new RefreshDataAfterSwitchPerformerEvent());
				refreshTextArea();
			}

		}.execute();

	}

	public void refreshTextArea() {
		LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		// Nothing is refreshed when no item is loaded.
		if (loadedItem != null) {
			if (loadedItem instanceof TaskInstanceLoadedItem) {
				TaskInstance ti = ((TaskInstanceLoadedItem) loadedItem).getTaskInstance();
				// A task instance refreshes its own requested procedures and audits a copy of that
				// collection as a list.
				diagnosticController.refreshRequestedProcedures(ti.getRequestedProcedures(), true, false);
				ATNALogger.auditATNA(new ArrayList(ti.getRequestedProcedures()));
			} else {
				// Any other item type gets its active studies from the adapter, and those studies
				// are both displayed and audited.
				ActiveStudiesAdapter activeStudiesAdapter = new ActiveStudiesAdapter(CurrentLoadedItemModel.getInstance().getLoadedItem());
				diagnosticController.getDetailsController().displayMostRelevantData(loadedItem, activeStudiesAdapter.getActiveStudies());
				ATNALogger.auditATNA(activeStudiesAdapter.getActiveStudies());
			}
		}

	}
}
