/*
 * Offers a view-task-comment action in list and search areas when exactly one object is selected
 * and at least one of its task instances has comments. getActions checks the area and usage, then
 * shouldBeShown turns the selection into tasks through getTaskInstance before the action is built
 * and converted to Swing actions. The two select-clause hooks ask queries to also load action log
 * info for task instances, and excluded responsibles for those of procedures, alongside the other
 * data.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.ViewTaskCommentAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class TaskCommentActionProvider implements IModelObjectActionProvider
{
	/**
	 * A task maps to itself, a requested procedure to its "taskInstances" list, and anything else
	 * to an empty list.
	 */
	protected <T extends DynamicClientModelObject> List<TaskInstance> getTaskInstance(T modelObject) {
		if (modelObject instanceof TaskInstance) {
			return Collections.singletonList((TaskInstance) modelObject);
		}
		else if (modelObject instanceof RequestedProcedure) {
			return modelObject.getList("taskInstances"); //$NON-NLS-1$
		}
		else {
			return Collections.emptyList();
		}
	}
	
	@SuppressWarnings("unchecked")
	private<T extends DynamicClientModelObject> boolean shouldBeShown(List<DynamicClientModelObject> list) {
		
		List<TaskInstance> tasks = new ArrayList<TaskInstance>();
		
		// Null, empty or multi-item selections give false, so the action appears only for a single
		// selected object.
		if (list != null  &&  list.size() == 1) {
			
			tasks.addAll(getTaskInstance((T)list.get(0)));
						
			if(!tasks.isEmpty()){
								
				for (TaskInstance task : tasks) {
					
					if(task.hasComments()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends DynamicClientModelObject> List<Action> getActions(ActionDataProvider<T> dataProvider, ActionContext actionContext, ActionCategory usage)
	{
		// Any other area gets null; usages other than MORE, POPUP and ALL fall through to the null
		// at the end.
		if (!actionContext.isListArea() && !actionContext.isListAreaForStudies() && !actionContext.isSearchArea()) {
			return null;
		}
		
		switch(usage) {
			case MORE:
			case POPUP:
			case ALL:
				if( !shouldBeShown((List<DynamicClientModelObject>)dataProvider.getSelection()) ){
					return null;
				}
				
				ArrayList<com.renvorio.hap.workspace.action.Action> result = new ArrayList<com.renvorio.hap.workspace.action.Action>();
				result.add(new ViewTaskCommentAction(dataProvider.getSelection()));
				return ActionUtilities.convertToSwingActions(result);
		}
		
		return null;
	}

	@Override
	public void addExtraProcedureSelectClause( RequestedProcedureTypeInfo rpti ) {
		rpti.addTaskInstances().addActionLogInfo();
		rpti.addTaskInstances().addExcludedResponsibles();
	}

	@Override
	public void addExtraTaskSelectClause( RisTaskInstanceTypeInfo titi ) {
		titi.addActionLogInfo();
	}


}
