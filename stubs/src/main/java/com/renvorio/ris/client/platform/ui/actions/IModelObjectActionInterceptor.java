/* Stand-in for the host platform's interceptor of the actions that the model object action providers offer: it may replace each action (declared by a bundle, see ModelObjectActionFactory). */
package com.renvorio.ris.client.platform.ui.actions;

import javax.swing.Action;

public interface IModelObjectActionInterceptor {

	Action intercept(Action action, ActionContext actionContext, ActionCategory usage, IModelObjectActionProvider actionProvider,
			ActionDataProvider dataProvider);
}
