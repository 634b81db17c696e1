/*
 * Contract for actions that can be told to warn first, to ask for study selection, and which
 * studies already failed. Its two default methods ask the peer learning action-provider service to
 * filter procedure ids, and read the result in opposite ways.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.actionprovider.IActionProviderPeerLearningService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public interface IWarnableAction {
	
	void setWarningNeeded();
	
	void setStudySelectionNeeded();

	void setFailedStudies(Collection<RequestedProcedure> studies);
	
	/**
	 * Sends a one-element id list to the filter and returns true when the service returns no ids,
	 * meaning the given id was not kept.
	 */
	default boolean warningNeeded(long rpId) {
		IActionProviderPeerLearningService service = (IActionProviderPeerLearningService) JRisPlatform.getPlatform().getService( IActionProviderPeerLearningService.class );
		List <Long> rpIds = new ArrayList<Long>();
		rpIds.add(new Long(rpId));
		
		List<Long> siblings = service.filterAllSiblingStudyHasNoOrCancelledPeerLearningWorkflow(rpIds);
		return siblings.isEmpty();
	}
	
	/**
	 * Makes one service call for the whole collection and returns the procedures whose key the
	 * filter did not keep. For example, keys 1, 2, 3 with the service returning [1, 3] yields the
	 * procedure with key 2.
	 */
	default Collection<RequestedProcedure> getFailedRequestedProcedure(Collection<RequestedProcedure> requestedProcedures) {
		IActionProviderPeerLearningService service = (IActionProviderPeerLearningService) JRisPlatform.getPlatform().getService( IActionProviderPeerLearningService.class );
		List<Long> siblings = service.filterAllSiblingStudyHasNoOrCancelledPeerLearningWorkflow(requestedProcedures.stream().map(RequestedProcedure::getPrimaryKey).collect(Collectors.toList()));
		return requestedProcedures.stream().filter(s -> !siblings.contains(s.getPrimaryKey())).collect(Collectors.toList());
	}
}
