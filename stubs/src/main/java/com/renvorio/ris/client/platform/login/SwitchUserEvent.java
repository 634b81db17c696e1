/* Stand-in for the host platform's event sent on the global event bus when another user takes over the workstation: the user signed in before. */
package com.renvorio.ris.client.platform.login;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.security.User;

public class SwitchUserEvent implements IEvent {

	private final User previousUser;

	public SwitchUserEvent(User previousUser) {
		this.previousUser = previousUser;
	}

	public User getPreviousUser() {
		return previousUser;
	}
}
