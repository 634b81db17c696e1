/*
 * Wraps a TeachingFileItemMetaData and returns typed views of its stored objects, looked up by
 * class through extractInternalObject.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.TeachingFileItemMetaData;
import com.renvorio.pacs.data.export.tce.TeachingFile;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.Map;

/**
 * Adapter class extracting TeachingFile internal representation from  TeachingFileItemMetaData.getInternalObject
 */
public class LtaTeachingFileItemMetaDataDecorator extends TeachingFileItemMetaData.AbstractTeachingFileMetaDataDecorator {

	public LtaTeachingFileItemMetaDataDecorator(TeachingFileItemMetaData teachingFileItemMetaData) {
		super(teachingFileItemMetaData);
	}
	
	public TeachingFile<TeachingFile.ObjectReference> getTeachingFile() {
		return extractInternalObject(TeachingFile.class);
	}

	public RequestedProcedure getRequestedProcedure() {
		return extractInternalObject(RequestedProcedure.class);
	}

	public Map<TeachingFile<TeachingFile.ObjectReference>,IPatientInfo> getTeachingFiles() {
		// The map is stored under the raw Map.class key, so its generic types are unchecked;
		// RequestedProcedureMetaDataFactory puts a teaching-file-to-patient map there with a null
		// patient.
		return extractInternalObject(Map.class);
	}
	
}
