/* Stand-in for the host server's user job status over the in-memory server: "UserJob" records (user, jobType, status, studyIuid). */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.services.userjob.IUserJobStatusService;
import com.renvorio.ris.common.services.userjob.JobDtoWrapper;

public class UserJobStatusService extends ServiceSupport implements IUserJobStatusService {

	@Override
	public List<JobDtoWrapper> getUserJobs(long userId) {
		List<JobDtoWrapper> jobs = new ArrayList<>();
		for (DataObject job : server().find("UserJob", j -> same(userId, key(value(j, "user"))))) {
			jobs.add(new JobDtoWrapper(String.valueOf(key(job)), job.getString("jobType"), job.getString("status"),
					job.getString("studyIuid")));
		}
		return jobs;
	}
}
