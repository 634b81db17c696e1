/* Stand-in for the host platform's QC option for multi-procedure reports: whether split studies stay linked to the source report (given to the constructor; nothing here reads it back). */
package com.renvorio.ris.common.qc;

import java.io.Serializable;

public class MultiProcedureContext implements Serializable {

	private static final long serialVersionUID = 1L;

	public MultiProcedureContext(boolean linkStudyToSourceReport) {
	}
}
