/*
 * Wraps an ExternalStudyItemMetaData and exposes typed views of the objects stored in it. Each
 * view is fetched through the inherited extractInternalObject, keyed by class.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.ExternalStudyItemMetaData;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

/**
 * Adapter class extracting internal study representation from 
 * ExternalStudyItemMetaData.getInternalObject
 *
 */
public class LtaExternalStudyItemMetaDataDecorator extends ExternalStudyItemMetaData.AbstractExternalStudyMetaDataDecorator {

	public LtaExternalStudyItemMetaDataDecorator(ExternalStudyItemMetaData externalStudyItemMetaData) {
		super(externalStudyItemMetaData);
	}
	
	/**
	 * Extracts RIS request procedure object
	 */
	public RequestedProcedure getRequestedProcedure() {
		return extractInternalObject(RequestedProcedure.class);
	}
	
	public IPatientInfo getPatientInfo() {
		return extractInternalObject(IPatientInfo.class);
	}
	
	public IStudyInfo getStudyInfo() {
		return extractInternalObject(IStudyInfo.class);
	}
	
	public String getAvailability() {
		// Unlike getStudyInfo, this dereferences the study info at once, so it needs an IStudyInfo
		// entry whose availability is set; it returns that availability in its DICOM form.
		return extractInternalObject(IStudyInfo.class).getAvailability().dicom();
	}

}
