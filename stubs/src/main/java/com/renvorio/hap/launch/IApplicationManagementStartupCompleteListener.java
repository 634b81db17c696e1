/* Stand-in for the host platform's listener interface: told once the client's start-up is complete. */
package com.renvorio.hap.launch;

public interface IApplicationManagementStartupCompleteListener {

	void startupComplete();
}
