/* Stand-in for the host platform's listener interface: told before and at the client's shutdown. */
package com.renvorio.hap.launch;

public interface IApplicationManagementShutdownListener {

	void prepareShutdown();

	void shutdown();
}
