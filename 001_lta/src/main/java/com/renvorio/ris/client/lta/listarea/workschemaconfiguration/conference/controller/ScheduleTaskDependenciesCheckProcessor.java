/*
 * Dependency check that asks the conference service, through getScheduleOpenTaskLink, which
 * objects link the given ids to open tasks, and passes the answer through the inherited convert.
 * The service is looked up once from the platform when the processor is built.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckProcessor;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.common.services.IConferenceService;

import java.util.List;
import java.util.Map;

public class ScheduleTaskDependenciesCheckProcessor<T extends DynamicClientModelObject> extends
DependenciesCheckProcessor<T> {

	private final IConferenceService conferenceService;

	public ScheduleTaskDependenciesCheckProcessor() {
		this.conferenceService = (IConferenceService) JRisPlatform.getPlatform().getService( IConferenceService.class );
	}

	@Override
	public Map<T, List<DynamicClientModelObject>> getResult( ReferencingObjectsInfo info, List<Long> ids ) {
		return convert( conferenceService.getScheduleOpenTaskLink( ids ) );
	}

}
