package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.LtaExternalStudyItemMetaDataDecorator;
import com.renvorio.ris.client.lta.LtaMetaDataAdapterFactory;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.pacs.query.DicomToSdoMapper;

import java.util.List;
import java.util.Optional;

/**
 * Completes external (archive) studies with what the archive reported about them.
 */
public final class ExternalRequestedProcedureLoader {

	/** The item data holding the patients (with their study) loaded from the archive. */
	public static final String PACS_PATIENT_STUDY = "IA_PACS_PatientStudy";

	private ExternalRequestedProcedureLoader() {
	}

	/**
	 * True for an item that was merged into the loaded item to compare its studies (studies added
	 * to the comparison).
	 */
	public static boolean isAddedComparison(LoadableItem item) {
		if (item == null || item.getRoot() == null) {
			return false;
		}
		Object data = item.getData("LoadingData");
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		return data instanceof LoadingData && ((LoadingData) data).getDisplayStrategy() == DisplayStrategy.Compare;
	}

	/** What the archive reported about the item's study: from the loaded patients, else from the item's meta data. */
	public static Optional<IStudyInfo> getStudyInfo(LoadableItem item) {
		String studyUID = getStudy(item).map(RequestedProcedure::getStudyUID).orElse(null);
		Object data = item.getData(PACS_PATIENT_STUDY);
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		if (data instanceof List) {
			for (Object patient : (List<?>) data) {
				if (patient instanceof IPatientInfo && !((IPatientInfo) patient).isDisposed()) {
					IStudyInfo study = ((IPatientInfo) patient).getStudy();
					if (study != null && (studyUID == null || studyUID.equals(study.getStudyUID()))) {
						return Optional.of(study);
					}
				}
			}
		}
		if (item instanceof LtaLoadableItem) {
			IStudyInfo fromMetaData = ((LtaLoadableItem) item).createMetaDataAdapter(new LtaMetaDataAdapterFactory<IStudyInfo>(null) {
				@Override
				public IStudyInfo createForExternalStudyLoadableItem(LtaExternalStudyItemMetaDataDecorator metaData) {
					return metaData.getStudyInfo();
				}
			});
			return Optional.ofNullable(fromMetaData);
		}
		return Optional.empty();
	}

	/** The item's study completed with the study info (external tells whether it comes from an external archive). */
	public static RequestedProcedure updateRequestedProcedure(LoadableItem item, IStudyInfo studyInfo, boolean external) {
		RequestedProcedure study = getStudy(item).orElseGet(RequestedProcedure::new);
		return update(study, studyInfo, external || study.isExternal());
	}

	/** Completes each study with the study info of the loaded patient that has its study UID. */
	public static void updateRequestedProcedure(List<IPatientInfo> patients, List<RequestedProcedure> studies) {
		if (patients == null || studies == null) {
			return;
		}
		for (IPatientInfo patient : patients) {
			if (patient == null || patient.isDisposed() || patient.getStudy() == null) {
				continue;
			}
			IStudyInfo studyInfo = patient.getStudy();
			for (RequestedProcedure study : studies) {
				if (study.getStudyUID() != null && study.getStudyUID().equals(studyInfo.getStudyUID())) {
					update(study, studyInfo, study.isExternal());
				}
			}
		}
	}

	private static RequestedProcedure update(RequestedProcedure study, IStudyInfo studyInfo, boolean external) {
		SearchLocation searchLocation = study.getSearchLocation();
		RequestedProcedure updated = new DicomToSdoMapper().updateRequestedProcedure(study, studyInfo, external);
		if (searchLocation != null) {
			updated.setSearchLocation(searchLocation);
		}
		return updated;
	}

	private static Optional<RequestedProcedure> getStudy(LoadableItem item) {
		if (item instanceof LtaLoadableItem) {
			LtaLoadableItem ltaItem = (LtaLoadableItem) item;
			DynamicClientModelObject object = ltaItem.getDynamicClientModelObject();
			if (object instanceof RequestedProcedure) {
				return Optional.of((RequestedProcedure) object);
			}
			RequestedProcedure fromMetaData = ltaItem.createMetaDataAdapter(new LtaMetaDataAdapterFactory<RequestedProcedure>(null) {
				@Override
				public RequestedProcedure createForExternalStudyLoadableItem(LtaExternalStudyItemMetaDataDecorator metaData) {
					return metaData.getRequestedProcedure();
				}
			});
			return Optional.ofNullable(fromMetaData);
		}
		return Optional.empty();
	}

}
