/*
 * Stand-in for the host platform's linked studies condition (workflow.ui.actions): studies are linked when one
 * acquisition produced them all, that is when they share an acquisition task.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class AcquisitionLinkedStudiesCondition {

	@SuppressWarnings("unchecked")
	public boolean isFulfilled(Collection<RequestedProcedure> studies) {
		Set<Long> shared = null;
		for (RequestedProcedure study : studies) {
			Set<Long> acquisitions = new HashSet<>();
			for (Object task : study.getList("taskInstances")) {
				if (task instanceof TaskInstance && ((TaskInstance) task).isActivity("acquisition")) {
					acquisitions.add(((TaskInstance) task).getId());
				}
			}
			if (shared == null) {
				shared = acquisitions;
			} else {
				shared.retainAll(acquisitions);
			}
		}
		return shared != null && !shared.isEmpty();
	}
}
