/* Stand-in for the host platform's ICollaboratorMessenger. */
package com.renvorio.ris.client.platform.chat;

public interface ICollaboratorMessenger {
}
