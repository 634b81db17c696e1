/* Stand-in for the host platform's CollaboratorMessenger. */
package com.renvorio.ris.client.platform.chat;

public class CollaboratorMessenger {
}
