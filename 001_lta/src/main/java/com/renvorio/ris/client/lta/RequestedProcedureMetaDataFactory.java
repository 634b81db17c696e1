/*
 * Builds loadable item meta data from a RequestedProcedure, choosing one of three kinds. It makes
 * a teaching file item when the procedure carries a teaching file, an external study item when it
 * is marked external, and otherwise a requested-procedure item keyed by primary key, provider code
 * and AE title. The first two kinds store the procedure and related objects in a class-keyed map
 * that the LTA decorators read back by class. Each result gets the cycle list controller's current
 * navigation destination.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.BaseMetaDataFactory;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.pacs.data.export.tce.TeachingFile;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.util.HashMap;
import java.util.Map;

/**
 * @see {@link BaseMetaDataFactory} for similar function
 */
public class RequestedProcedureMetaDataFactory {
	
	/**
	 * Creates meta data from requested procedure
	 * @return new meta data
	 */
	public static final LoadableItemMetaData createFromRequestedProcedure (RequestedProcedure requestedProcedure) {
		// A new map on each call, so entries from one procedure never reach another.
		Map<Class<?>, Object> data = new HashMap<>();
		return createFromRequestedProcedure(requestedProcedure, data);
	}	
	
	public static final LoadableItemMetaData createFromRequestedProcedure (RequestedProcedure requestedProcedure, Map<Class<?>, Object> data) {
		// The teaching file is checked before isExternal, so a procedure that has both becomes
		// teaching-file meta data.
		if (requestedProcedure.getTeachingFile() != null) {
			data.put(RequestedProcedure.class, requestedProcedure);
			data.put(TeachingFile.class, requestedProcedure.getTeachingFile());
			String SOPInstanceUID = (String) requestedProcedure.getTeachingFile().getClientProperty(TeachingFile.ClientProperty.ATFI_IUID);

			// A Map entry already supplied by the caller is kept as is; otherwise a one-entry map
			// from this teaching file to a null patient is added.
			if (!data.containsKey(Map.class)) {
				Map<TeachingFile, IPatientInfo> studyToTeachingFile = new HashMap<>(1);
				studyToTeachingFile.put(requestedProcedure.getTeachingFile(), null);
				data.put(Map.class, studyToTeachingFile);
			}
						
			LoadableItemMetaData metaData = BaseMetaDataFactory.createTeachingFileMetaData(requestedProcedure.getStudyUID(), SOPInstanceUID, data);						
			metaData.setDestinationOnNavigate(RisCycleListController.getInstance().getDestinationOnNavigate());
			return metaData;
		}
		else if (requestedProcedure.isExternal()) {
			data.put(RequestedProcedure.class, requestedProcedure);
			// Study info and the study-to-patient map are stored only when the attributes are an
			// IStudyInfo; otherwise the map holds just the procedure.
			if (requestedProcedure.getAttributes() instanceof IStudyInfo) {
				data.put(IStudyInfo.class, requestedProcedure.getAttributes());
				if (!data.containsKey(Map.class)) {
					Map<String, IPatientInfo> studyToPatientInfo = new HashMap<>(1);
					// Keyed by study UID, unlike the teaching-file branch, which keys by the
					// teaching file itself.
					studyToPatientInfo.put(requestedProcedure.getStudyUID(), ((IStudyInfo)requestedProcedure.getAttributes()).getPatient());
					data.put(Map.class, studyToPatientInfo);
				}
			}
			LoadableItemMetaData metaData = BaseMetaDataFactory.createExternalStudyItemMetaData(requestedProcedure.getStudyUID(), data);
			metaData.setDestinationOnNavigate(RisCycleListController.getInstance().getDestinationOnNavigate());
			return metaData;
		}
		else {
			// The caller's data map is not used on this branch.
			LoadableItemMetaData metaData = BaseMetaDataFactory.createRequestedProcedureItemMetaData(requestedProcedure.getPrimaryKey(), requestedProcedure.getProviderCode(), requestedProcedure.getAeTitle());
			metaData.setDestinationOnNavigate(RisCycleListController.getInstance().getDestinationOnNavigate());
			return metaData;
		}		
	}
}
