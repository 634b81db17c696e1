/* Stand-in for the host platform's listener on server notifications about a list's content (e.g. items added or changed). */
package com.renvorio.ris.client.platform.ui.generic.searchlist.notification;

public interface ISearchListNotificationListener {

	void notificationReceived(ListAreaNotificationMessage message);
}
