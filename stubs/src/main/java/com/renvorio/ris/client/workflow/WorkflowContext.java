/*
 * Stand-in for the host platform's workflow context (workflow): who the current performer is. The performer is the
 * signed-in user: the user the in-memory server holds with the login name of the setting ris.user (default
 * "user"); a user of that name is added to the server when it holds none.
 */
package com.renvorio.ris.client.workflow;

import java.util.List;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.common.server.InMemoryServer;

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
	public synchronized User getCurrentUser() {
		String login = HostSettings.get("ris.user", "user");
		InMemoryServer server = InMemoryServer.getInstance();
		List<User> users = server.find("User", (User u) -> login.equalsIgnoreCase(u.getGuid()));
		if (!users.isEmpty()) {
			return users.get(0);
		}
		User user = new User();
		user.set("name", login);
		return server.create(user);
	}
}
