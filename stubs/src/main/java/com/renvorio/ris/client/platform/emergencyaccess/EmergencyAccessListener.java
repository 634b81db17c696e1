/* Stand-in for the host platform's listener told when emergency access is turned on or off. */
package com.renvorio.ris.client.platform.emergencyaccess;

public interface EmergencyAccessListener {

	void emergencyAccessChanged(boolean enabled);
}
