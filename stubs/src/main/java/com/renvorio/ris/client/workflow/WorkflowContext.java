/*
 * Stand-in for the host platform's workflow context (workflow): who the current performer is, the signed-in user
 * of the platform's session.
 */
package com.renvorio.ris.client.workflow;

import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.workflow.model.identity.Performer;

public final class WorkflowContext {

	private static final WorkflowContext INSTANCE = new WorkflowContext();

	private WorkflowContext() {
	}

	public static WorkflowContext getInstance() {
		return INSTANCE;
	}

	public Performer getCurrentPerformer() {
		return new Performer(getCurrentUser());
	}

	/** The signed-in user as the server holds it. */
	public User getCurrentUser() {
		return JRisPlatform.getPlatform().getSession().getUser();
	}
}
