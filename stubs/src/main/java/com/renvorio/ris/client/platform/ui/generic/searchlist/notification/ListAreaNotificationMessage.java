/* Stand-in for the host platform's ListAreaNotificationMessage. */
package com.renvorio.ris.client.platform.ui.generic.searchlist.notification;

public class ListAreaNotificationMessage {
}
