/* Stand-in for the host platform's interceptor of the actions offered on remote (other site's) model objects (see ModelObjectRemoteActionFactory). */
package com.renvorio.ris.client.platform.ui.actions;

import javax.swing.Action;

public interface IRemoteModelObjectActionInterceptor {

	Action intercept(Action action, ActionContext actionContext, ActionCategory usage, IModelObjectActionProvider actionProvider,
			ActionDataProvider dataProvider);
}
