/* Stand-in for the host server's batch study deletion (QC "delete all images"). */
package com.renvorio.ris.common.services;

import java.util.Set;

import com.renvorio.ris.common.workflow.task.StudyDeleteResult;

public interface IBatchStudyDeleteService {

	StudyDeleteResult deleteStudies(Set<Long> requestedProcedureIds, String reason);
}
