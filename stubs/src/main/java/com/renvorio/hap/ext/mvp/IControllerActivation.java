/* Stand-in for the host platform's MVP activation hooks, called when the app context activates and deactivates a controller. */
package com.renvorio.hap.ext.mvp;

public interface IControllerActivation {

	void onActivate();

	void prepareDeactivate();

	void onDeactivate();
}
