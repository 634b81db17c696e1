/*
 * Stand-in for the host platform's collaborator messenger: a message sent to users is kept by the in-memory server
 * as one "CollaboratorMessage" record per recipient (recipient, sender, text, time sent).
 */
package com.renvorio.ris.client.platform.chat;

import java.util.Date;
import java.util.List;

import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.server.InMemoryServer;

public class CollaboratorMessenger {

	private static final CollaboratorMessenger instance = new CollaboratorMessenger();

	private final ICollaboratorMessenger messenger = this::send;

	public static CollaboratorMessenger getInstance() {
		return instance;
	}

	public ICollaboratorMessenger getCollaboratorMessenger() {
		return messenger;
	}

	private void send(List<User> users, String text) {
		User sender = JRisPlatform.getPlatform().getSession().getUser();
		for (User user : users) {
			AbstractDataObject message = new AbstractDataObject(TypeHelper.INSTANCE.getType("CollaboratorMessage")) {
				private static final long serialVersionUID = 1L;
			};
			message.set("recipient", user);
			message.set("sender", sender);
			message.set("text", text);
			message.set("sent", new Date());
			InMemoryServer.getInstance().create(message);
		}
	}
}
