/* Stand-in for the host platform's MVP controller context: activates (shows) a controller on behalf of another one. */
package com.renvorio.hap.ext.mvp;

public interface IControllerContext {

	void activate(Object sourceController, Object otherController);
}
