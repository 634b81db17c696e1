/* Stand-in for the host server's QC task service. */
package com.renvorio.ris.common.workflow.services;

import java.util.List;

import com.renvorio.hap.sdo.model.ObjectReference;

public interface IQCTaskService {

	/** The QC permissions (kinds of QC) the current user has on the task. */
	List<String> getAllowedPerformQCPermissions(long taskId);

	/** True when the validated report of the study covers no other study with images. */
	boolean noOtherImagesLeftOnValidatedReport(ObjectReference requestedProcedure);
}
