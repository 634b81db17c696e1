/* Stand-in for the host platform's listener of server notifications of one event type. */
package com.renvorio.hap.notification.service;

public interface NotificationServiceListener {

	void eventReceived(Object event);
}
