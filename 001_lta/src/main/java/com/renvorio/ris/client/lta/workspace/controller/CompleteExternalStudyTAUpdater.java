/*
 * A text area updater for external study items. It fetches study info for the item, rebuilds the
 * requested procedure from it and registers that procedure on the item before delegating to
 * TextAreaUpdater.display. When the item is the one currently shown in the cycle list, it also
 * refreshes the cycle list data, notifies the domain model and updates the patient label. The
 * adapter factory has a null default, so other item types only pass through to the parent display.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.dataloading.threading.ExecutorSetup;
import com.renvorio.hap.dataloading.threading.ThreadType;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.LtaExternalStudyItemMetaDataDecorator;
import com.renvorio.ris.client.lta.LtaMetaDataAdapterFactory;
import com.renvorio.ris.client.lta.textarea.cycling.ExternalRequestedProcedureLoader;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.CycleListDataAdapter;
import com.renvorio.ris.client.platform.core.DomainModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * A text area updater which completes the study of an external db (only the study, patient is known before).
 * This updater is only used for external loadable items.
 * 
 */
public class CompleteExternalStudyTAUpdater extends TextAreaUpdater {

	public CompleteExternalStudyTAUpdater(final DesktopController desktopController) {
		super(desktopController);
	}

	@Override
	public boolean isOptional() {
		return true;
	}

	/**
	 * The event thread is requested because this work updates Swing-facing state: the cycle list,
	 * the domain model notification and the patient label.
	 */
	@ExecutorSetup(thread = ThreadType.EVENT)
	@Override
	public Results<String> display(final LoadableItem item) throws UpdateException, InterruptedException {
		((LtaLoadableItem) item).createMetaDataAdapter(new LtaMetaDataAdapterFactory<Void>(null) {

			@Override
			public Void createForExternalStudyLoadableItem(final LtaExternalStudyItemMetaDataDecorator metaData) {
				// This is captured before the update for the identity check below. It is null when
				// nothing is displayed, and equals then treats the item as different.
				final LtaLoadableItem itemDisplayed = getCycleListController().getLtaLoadableItemDisplayed().orElse(null);
				RequestedProcedure study = metaData.getRequestedProcedure();

				// Without study info, the metadata's existing requested procedure is registered
				// unchanged.
				final Optional<IStudyInfo> optStudyInfo = ExternalRequestedProcedureLoader.getStudyInfo(item);
				if (optStudyInfo.isPresent()) {
					study = ExternalRequestedProcedureLoader.updateRequestedProcedure(item, optStudyInfo.get(), false);
					
					// Only the displayed item gets its cycle list data, notifications and patient
					// label refreshed; other items just receive the registered procedure.
					if(item.equals(itemDisplayed)){
						CycleListData cycleListData = CycleListDataAdapter.extract(study);
						itemDisplayed.setCycleListData(cycleListData);
						
						getCycleListController().updateCycleListData();
						getCycleListController().refreshCycleListData();
						
						// The notification is sent after the cycle list data has been replaced and
						// refreshed.
						DomainModel.INSTANCE.notifyItemModified(study.getObjectReference());
						
						IWorkspaceController wc = JRisPlatform.getPlatform().getService(IWorkspaceController.class);
						// The patient label is reached through the workspace controller service,
						// which selects the diagnostic toolbar instance.
						PatientLabel patientLabel = DiagnosticToolbarController.getInstance(wc).getPatientLabel();						
						patientLabel.setData(cycleListData);
					}
				}

				// The procedure is registered in both branches, before the parent display runs.
				item.registerData("RequestedProcedureData", new Results<RequestedProcedure>(Status.SUCCESS, Collections.singletonList(study)));

				return null;
			}

		});

		return super.display(item);
	}

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}

	@Override
	public Collection<String> getRequiredData() {
		// This replaces the parent's required data with the single key "completeExternalStudy".
		return Arrays.asList("completeExternalStudy");
	}

}
