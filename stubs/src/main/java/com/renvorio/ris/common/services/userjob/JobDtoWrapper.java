/* Stand-in for the host platform's state of a user's background job (study import or export). */
package com.renvorio.ris.common.services.userjob;

import java.io.Serializable;

public class JobDtoWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String identity;
	private final String jobType;
	private final String status;
	private final String studyIuid;

	public JobDtoWrapper(String identity, String jobType, String status, String studyIuid) {
		this.identity = identity;
		this.jobType = jobType;
		this.status = status;
		this.studyIuid = studyIuid;
	}

	public String getIdentity() {
		return identity;
	}

	/** IMPORT or EXPORT. */
	public String getJobType() {
		return jobType;
	}

	/** NEW, IN_PROGRESS, COMPLETED or FAILED. */
	public String getStatus() {
		return status;
	}

	public String getStudyIuid() {
		return studyIuid;
	}
}
