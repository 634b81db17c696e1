/*
 * Stand-in for the host platform's server-side action: which action (identifier), whether it may be allowed,
 * the task it involves and its extensions. Equal when all of these are equal.
 */
package com.renvorio.ris.common.actionprovider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public abstract class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ActionIdentifier identifier;
	public final boolean potentiallyAllowed;
	private final Long involvedTaskId;
	private final List<ActionProviderExtension> extensions;

	protected Action(ActionIdentifier identifier, boolean potentiallyAllowed, Long involvedTaskId,
			Collection<ActionProviderExtension> extensions) {
		this.identifier = identifier;
		this.potentiallyAllowed = potentiallyAllowed;
		this.involvedTaskId = involvedTaskId;
		this.extensions = extensions == null ? new ArrayList<>() : new ArrayList<>(extensions);
	}

	public ActionIdentifier getIdentifier() {
		return identifier;
	}

	public boolean isPotentiallyAllowed() {
		return potentiallyAllowed;
	}

	public Long getInvolvedTaskId() {
		return involvedTaskId;
	}

	public List<ActionProviderExtension> getExtensions() {
		return extensions;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Action other = (Action) obj;
		return identifier == other.identifier && potentiallyAllowed == other.potentiallyAllowed
				&& Objects.equals(involvedTaskId, other.involvedTaskId) && extensions.equals(other.extensions);
	}

	@Override
	public int hashCode() {
		return Objects.hash(identifier, involvedTaskId, extensions);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + identifier + ", task " + involvedTaskId + "]";
	}
}
