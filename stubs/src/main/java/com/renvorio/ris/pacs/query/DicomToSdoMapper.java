/*
 * Stand-in for the PACS query's DICOM to data object mapper: makes or updates the requested procedure of a
 * study found in an archive from the archive's study info (its study UID; the study info itself is kept as
 * the procedure's attributes).
 */
package com.renvorio.ris.pacs.query;

import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

public class DicomToSdoMapper {

	/** A new requested procedure of the study; external tells whether it comes from an external archive. */
	public RequestedProcedure createRequestedProcedure(IStudyInfo studyInfo, boolean external) {
		return updateRequestedProcedure(new RequestedProcedure(), studyInfo, external);
	}

	/** Sets the study's values on the requested procedure and returns it. */
	public RequestedProcedure updateRequestedProcedure(RequestedProcedure requestedProcedure, IStudyInfo studyInfo, boolean external) {
		requestedProcedure.set("studyUID", studyInfo.getStudyUID());
		requestedProcedure.set("external", Boolean.valueOf(external));
		requestedProcedure.set("attributes", studyInfo);
		return requestedProcedure;
	}
}
