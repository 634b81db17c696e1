/* Stand-in for the host server's shared workflow sites service. */
package com.renvorio.ris.common.services.sharedworkflow;

import java.util.List;

import com.renvorio.ris.common.dto.TaskListConsumerDto;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;

public interface IRemoteSitesService {

	List<TaskListProvider> getTaskListProviders();

	List<TaskListConsumerDto> getTaskListConsumers();
}
