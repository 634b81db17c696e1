/* Stand-in for the host platform's messenger to collaborators: sends a message to users. */
package com.renvorio.ris.client.platform.chat;

import java.util.List;

import com.renvorio.ris.client.domainmodel.security.User;

public interface ICollaboratorMessenger {

	void sendMessagesForUser(List<User> users, String message);
}
