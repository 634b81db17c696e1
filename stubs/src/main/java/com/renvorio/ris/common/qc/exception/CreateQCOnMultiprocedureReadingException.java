/* Stand-in for the host platform's refusal to create a QC task on a multi-procedure reading outside the text area. */
package com.renvorio.ris.common.qc.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class CreateQCOnMultiprocedureReadingException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	private final String studyUID;

	public CreateQCOnMultiprocedureReadingException(String studyUID) {
		super(91008, "A QC task cannot be created here on the multi-procedure reading of study " + studyUID);
		this.studyUID = studyUID;
	}

	public String getStudyUID() {
		return studyUID;
	}
}
