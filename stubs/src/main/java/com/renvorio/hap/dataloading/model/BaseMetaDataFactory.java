/*
 * Stand-in for the host platform's meta data factory (hap.dataloading.model).
 */
package com.renvorio.hap.dataloading.model;

import java.util.HashMap;
import java.util.Map;

public final class BaseMetaDataFactory {

	private BaseMetaDataFactory() {
	}

	public static LoadableItemMetaData createTeachingFileMetaData(String studyUID, String sopInstanceUID,
			Map<Class<?>, Object> data) {
		return new TeachingFileItemMetaData(studyUID, sopInstanceUID, data);
	}

	public static LoadableItemMetaData createExternalStudyItemMetaData(String studyUID, Map<Class<?>, Object> data) {
		return new ExternalStudyItemMetaData(studyUID, data);
	}

	public static LoadableItemMetaData createRequestedProcedureItemMetaData(Long requestedProcedureId,
			String providerCode, String remoteAETitle) {
		return new RequestedProcedureItemMetaData(requestedProcedureId, providerCode, remoteAETitle, new HashMap<>());
	}
}
