/* Stand-in for the image area's desktop sharing service (sharing this desktop into a conference join session). */
package com.renvorio.agility.iaservices.desktopsharing;

public interface IDesktopSharingService {

	boolean isSharingActive();

	boolean isSessionExisting(String joinSessionId);

	void startSharing(String joinSessionId);

	void stopSharing();
}
