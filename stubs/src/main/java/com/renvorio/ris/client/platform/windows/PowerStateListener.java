/* Stand-in for the host platform's listener on the machine's power state (suspend and resume). */
package com.renvorio.ris.client.platform.windows;

public interface PowerStateListener {

	void suspend();

	void resume();
}
