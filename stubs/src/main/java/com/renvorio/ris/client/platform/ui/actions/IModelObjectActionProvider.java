/*
 * Stand-in for the host platform's provider of actions on model objects (declared by a bundle, see
 * ModelObjectActionFactory): the Swing actions it offers for a selection in a context and place, and the
 * fields it needs loaded with tasks and procedures.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.List;

import javax.swing.Action;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public interface IModelObjectActionProvider {

	/** The actions offered; null or empty when none. */
	<T extends DynamicClientModelObject> List<Action> getActions(ActionDataProvider<T> dataProvider, ActionContext actionContext,
			ActionCategory usage);

	/** Adds the task fields the provider reads. */
	default void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskSelectClause) {
	}

	/** Adds the requested procedure fields the provider reads. */
	default void addExtraProcedureSelectClause(RequestedProcedureTypeInfo procedureSelectClause) {
	}
}
