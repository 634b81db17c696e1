/* Stand-in for the host server's user job status service. */
package com.renvorio.ris.common.services.userjob;

import java.util.List;

public interface IUserJobStatusService {

	List<JobDtoWrapper> getUserJobs(long userId);
}
