/* Stand-in for the host server's peer-learning checks used when offering peer-learning actions. */
package com.renvorio.ris.common.actionprovider;

import java.util.List;
import java.util.Map;

public interface IActionProviderPeerLearningService {

	/** The given requested procedure ids whose sibling studies all have no peer-learning workflow or only cancelled ones. */
	List<Long> filterAllSiblingStudyHasNoOrCancelledPeerLearningWorkflow(List<Long> requestedProcedureIds);

	/** Per requested procedure id: whether it already has a peer-learning workflow. */
	Map<Long, Boolean> hasPeerLearningWorkflow(List<Long> requestedProcedureIds);
}
