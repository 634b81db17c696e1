/* Stand-in for the host platform's refusal to change the images of a protected study. */
package com.renvorio.ris.common.workflow.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class StudyProtectedException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	public StudyProtectedException() {
		super(91013, "The study is protected.");
	}
}
