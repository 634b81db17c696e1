/*
 * Stand-in for the host platform's responsible (workflow.model.identity): who a task is assigned to.
 */
package com.renvorio.ris.client.workflow.model.identity;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.security.User;

public abstract class Responsible extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	protected Responsible(Type type) {
		super(type);
	}

	/** True when the user is (or belongs to) this responsible. */
	public abstract boolean includes(User user);

	public abstract String getDisplayName();

	/** True when the performer's user is (or belongs to) this responsible. */
	public boolean isMatchingPerformer(Performer performer) {
		return performer != null && includes(performer.getUser());
	}
}
