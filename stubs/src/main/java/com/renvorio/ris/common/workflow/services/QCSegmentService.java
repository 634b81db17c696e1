/* Stand-in for the host server's QC segment service. */
package com.renvorio.ris.common.workflow.services;

public interface QCSegmentService {

	/** True when all images of the study may be segmented away (the current user may segment a full study). */
	boolean fullSegmentAllowed(Long requestedProcedureId);
}
