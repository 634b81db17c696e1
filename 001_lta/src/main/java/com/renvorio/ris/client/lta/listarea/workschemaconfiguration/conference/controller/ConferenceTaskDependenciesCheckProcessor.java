/*
 * Dependency-check processor for whole conferences. For the given ids it asks the conference
 * service for links from conferences to open tasks. The inherited convert reshapes that answer
 * into a map of referenced objects to their referencing objects.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckProcessor;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.common.services.IConferenceService;

import java.util.List;
import java.util.Map;

public class ConferenceTaskDependenciesCheckProcessor<T extends DynamicClientModelObject>
		extends
		DependenciesCheckProcessor<T> {

	private final IConferenceService conferenceService = (IConferenceService) JRisPlatform
			.getPlatform().getService(IConferenceService.class);

	@Override
	public Map<T, List<DynamicClientModelObject>> getResult(
			ReferencingObjectsInfo info, List<Long> ids) {
		return convert(conferenceService
				.getConfernceOpenTaskLink(ids));
	}
}
