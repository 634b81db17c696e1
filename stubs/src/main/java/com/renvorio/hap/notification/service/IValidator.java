/* Stand-in for the host platform's check that the notification server's version fits the client's. */
package com.renvorio.hap.notification.service;

public interface IValidator {

	String getVersion();

	boolean isVersionCompatible(String versionOfServer);
}
