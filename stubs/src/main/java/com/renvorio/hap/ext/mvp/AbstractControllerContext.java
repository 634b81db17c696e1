/*
 * Stand-in for the host platform's MVP controller context base: a subclass activates the controllers it
 * knows in tryActivate; any other controller is handed to the app context.
 */
package com.renvorio.hap.ext.mvp;

public abstract class AbstractControllerContext implements IControllerContext {

	@Override
	public void activate(Object sourceController, Object otherController) {
		if (!tryActivate(sourceController, otherController)) {
			AppContext.getCurrentContext().activate(sourceController, otherController);
		}
	}

	protected abstract boolean tryActivate(Object sourceController, Object otherController);
}
