/* Stand-in for the host platform's server-side action on a requested procedure (study), possibly through one of its tasks. */
package com.renvorio.ris.common.actionprovider;

import java.util.Collection;
import java.util.Objects;

public class RequestedProcedureAction extends Action {

	private static final long serialVersionUID = 1L;

	private final Long requestedProcedureId;

	public RequestedProcedureAction(ActionIdentifier identifier, boolean potentiallyAllowed, Long requestedProcedureId,
			Long involvedTaskId, Collection<ActionProviderExtension> extensions) {
		super(identifier, potentiallyAllowed, involvedTaskId, extensions);
		this.requestedProcedureId = requestedProcedureId;
	}

	public Long getRequestedProcedureId() {
		return requestedProcedureId;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj) && Objects.equals(requestedProcedureId, ((RequestedProcedureAction) obj).requestedProcedureId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), requestedProcedureId);
	}
}
