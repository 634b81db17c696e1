/* Stand-in for the host platform's notification about a list's content, handed to each of the list's notification listeners. */
package com.renvorio.ris.client.platform.ui.generic.searchlist.notification;

public class ListAreaNotificationMessage {

	private final String text;

	public ListAreaNotificationMessage(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** Hands this message to the listener. */
	public void process(ISearchListNotificationListener listener) {
		listener.notificationReceived(this);
	}
}
