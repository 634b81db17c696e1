/* Stand-in for the host platform's refusal of a QC action on a study reported together with others (multi-procedure). */
package com.renvorio.ris.common.qc.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class QCNotAllowedOnMultiprocedure extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	private final String studyUID;

	public QCNotAllowedOnMultiprocedure(String studyUID, int errorCode) {
		super(errorCode, "QC is not allowed on the multi-procedure study " + studyUID);
		this.studyUID = studyUID;
	}

	public String getStudyUID() {
		return studyUID;
	}
}
