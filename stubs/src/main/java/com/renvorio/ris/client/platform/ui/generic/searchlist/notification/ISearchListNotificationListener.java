/* Stand-in for the host platform's ISearchListNotificationListener. */
package com.renvorio.ris.client.platform.ui.generic.searchlist.notification;

public interface ISearchListNotificationListener {
}
