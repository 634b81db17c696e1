/*
 * Supplies the list area's action menus. DisplayOptionsInterceptor turns a primary start-task or
 * initiate-workflow action into a group whose children choose how studies are shown.
 * OpenActionProvider builds the open, open-list, start-list, clear and copy actions for list area
 * and search area selections. Both read their data from an IListAreaActionDataProvider and leave
 * the action unchanged, or return nothing, for any other provider. OpenActionProvider keeps the
 * open, open-list and start-list actions it last built in fields that each getActions call
 * overwrites. It decides what to show from the current list type, the selection and the current
 * user.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.actions.ActionHelper;
import com.renvorio.ris.client.lta.actions.ClearListAction;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.OpenAction;
import com.renvorio.ris.client.lta.actions.OpenListAction;
import com.renvorio.ris.client.lta.actions.OpenTextOnlyAction;
import com.renvorio.ris.client.lta.actions.OpenWithComparisonStudies;
import com.renvorio.ris.client.lta.actions.OpenWithComparisonStudiesInCSB;
import com.renvorio.ris.client.lta.actions.OpenWithImagesAction;
import com.renvorio.ris.client.lta.actions.StartListAction;
import com.renvorio.ris.client.lta.actions.StartTextOnlyAction;
import com.renvorio.ris.client.lta.actions.StartWithComparisonStudies;
import com.renvorio.ris.client.lta.actions.StartWithComparisonStudiesInCSB;
import com.renvorio.ris.client.lta.actions.StartWithImagesAction;
import com.renvorio.ris.client.lta.actions.StartWorkflowTextOnly;
import com.renvorio.ris.client.lta.actions.StartWorkflowWithComparisonStudies;
import com.renvorio.ris.client.lta.actions.StartWorkflowWithComparisonStudiesInCSB;
import com.renvorio.ris.client.lta.actions.StartWorkflowWithImages;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.CopyListAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionInterceptor;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.platform.ui.actions.IRemoteModelObjectActionInterceptor;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.DesktopTaskChecker;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workschema.QueryListType;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class ListAreaActionProvider {

	public static class DisplayOptionsInterceptor implements IModelObjectActionInterceptor, IRemoteModelObjectActionInterceptor {
	
		/**
		 * Activity names whose tasks may be offered display options; the match is exact and
		 * case-sensitive, and a single task whose activity name is missing from this set makes the
		 * interceptor return the plain action.
		 */
		static Set<String> validActivityNames = new HashSet<String>();
		static {
			validActivityNames.add( "reading" );
			validActivityNames.add( "review" );
			validActivityNames.add( "addendum reading" );
			validActivityNames.add( "report approval" );
			validActivityNames.add( "qc" );
			validActivityNames.add( "qc-segment" );
			validActivityNames.add( "print and export" );
			validActivityNames.add( "new case" );
			validActivityNames.add( "case review" );
			validActivityNames.add( "case follow-up" );
			validActivityNames.add( "case feedback" );
			validActivityNames.add("order review" );
		}
		
		/**
		 * <p> interceptor implementation </p>
		 */
		public Action intercept( Action action
								,ActionContext actionContext
								,ActionCategory usage
								,IModelObjectActionProvider actionProvider
								,ActionDataProvider dataProvider
								)
		{
			// Only primary actions are grouped, and only while StudyImageViewerFactory reports a
			// viewer as available; popup and other usages keep the original action.
			if ( isValidAction(usage) ) {
				if ( !(dataProvider instanceof IListAreaActionDataProvider) )
					return action;
				
				IListAreaActionDataProvider provider = (IListAreaActionDataProvider) dataProvider;
				com.renvorio.hap.workspace.action.Action a = null;
				// The workspace action is unwrapped from a LegacyActionWrapper or taken directly
				// from a LegacyAction; any other action leaves a null, so the StartTaskAction
				// branch is skipped.
				if (action instanceof LegacyActionWrapper) {
					// get Actual Action
					a = (com.renvorio.hap.workspace.action.Action) ((LegacyActionWrapper)action).getHRCPAction();
				} else if (action instanceof LegacyAction) {
					a = (LegacyAction) action;
				}
				if ( a instanceof StartTaskAction ) {
					List<TaskInstance> tasks =  ((StartTaskAction) a).getTasks();
					
					// The loop ANDs the check over every task, so one activity name outside
					// validActivityNames makes validTasks false and control falls through to
					// returning the original action.
					boolean validTasks = true;
					for(TaskInstance task : tasks){
						validTasks = (validTasks && isValidTask(task));
					}
					// QC is checked first, so a selection made only of qc tasks gets the shorter
					// QC option list. An empty task list also lands here, because areQcTasks finds
					// nothing to reject and returns true.
					if ( validTasks && areQcTasks(tasks)   ) {
						return new ActionGroup.DefaultActionGroupImpl ( a, getDisplayOptionsForQC(provider, tasks) );
					}
					else if ( validTasks && canStartTasks(tasks) ) {
						// Non-qc or mixed selections get the four display options only if
						// canStartTasks allows them; otherwise the unchanged action is returned.
						return new ActionGroup.DefaultActionGroupImpl ( a, getDisplayOptions(provider, tasks) );
					}
				}
				else if ( action instanceof InitiateWorkflowAction ) {
					// Initiating a workflow gets the StartWorkflow variants of the same four
					// options, each built around the initiating action.
					return new ActionGroup.DefaultActionGroupImpl ( a, getDisplayOptions(provider,(InitiateWorkflowAction) action) );
				}
			}
			
			return action;
		}

		/**
		 * Builds the four task display options in menu order: comparison studies in CSB, images,
		 * comparison studies, text only. Every option receives the same provider and task list.
		 */
		protected List<com.renvorio.hap.workspace.action.Action> getDisplayOptions(IListAreaActionDataProvider provider, List<TaskInstance> tasks)
		{
			ArrayList<com.renvorio.hap.workspace.action.Action> displayOptions = new ArrayList<com.renvorio.hap.workspace.action.Action>();
		
			displayOptions.add( new StartWithComparisonStudiesInCSB(provider, tasks) );
			displayOptions.add( new StartWithImagesAction(provider, tasks) );	
			displayOptions.add( new StartWithComparisonStudies(provider, tasks) );
			displayOptions.add( new StartTextOnlyAction(provider, tasks) );
			
			return displayOptions;
		}
		
		
		/**
		 * QC tasks are only offered starting with images or as text only.
		 */
		protected List<com.renvorio.hap.workspace.action.Action> getDisplayOptionsForQC(IListAreaActionDataProvider provider, List<TaskInstance> task)
		{
			ArrayList<com.renvorio.hap.workspace.action.Action> displayOptions = new ArrayList<com.renvorio.hap.workspace.action.Action>();
		
			displayOptions.add( new StartWithImagesAction(provider, task) );	
			displayOptions.add( new StartTextOnlyAction(provider, task) );
			
			return displayOptions;
		}
		
		protected List<com.renvorio.hap.workspace.action.Action> getDisplayOptions(IListAreaActionDataProvider provider, InitiateWorkflowAction startWorkflowAction)
		{
			ArrayList<com.renvorio.hap.workspace.action.Action> displayOptions = new ArrayList<com.renvorio.hap.workspace.action.Action>();
		
			displayOptions.add( new StartWorkflowWithComparisonStudiesInCSB(provider,startWorkflowAction) );
			displayOptions.add( new StartWorkflowWithImages(provider,startWorkflowAction) );	
			displayOptions.add( new StartWorkflowWithComparisonStudies(provider,startWorkflowAction) );
			displayOptions.add( new StartWorkflowTextOnly(provider,startWorkflowAction) );
			
			return displayOptions;
		}
		
		protected boolean isValidTask(TaskInstance task) {
			
			return validActivityNames.contains(task.getTaskType().getActivity().getName());
		}
		
		protected boolean isValidAction(ActionCategory usage){
			return StudyImageViewerFactory.isAvailable() && usage == ActionCategory.PRIMARY;
		}
		
		/**
		 * Returns true only when every task's activity name is exactly "qc"; a "qc-segment" task
		 * makes it false.
		 */
		protected boolean areQcTasks(List<TaskInstance> tasks) 
		{
			for(TaskInstance task : tasks) {
				if(!task.getTaskType().getActivity().getName().equals("qc"))
						return false;
			}
			return true;
		}
	
		/**
		 * Blocks starting as soon as any task is an "order review" task and the access checker
		 * reports PERM49 as always denied. Tasks with other activities are never blocked here.
		 */
		protected boolean canStartTasks(List<TaskInstance> tasks) 
		{
			for(TaskInstance task : tasks) {
				if("order review".equals(task.getTaskType().getActivity().getName())  
						&& AccessControlChecker.getInstance().isAlwaysDenied("PERM49"))
					return false;
			}
			return true;
		}


	}
	
	public static class OpenActionProvider implements IModelObjectActionProvider 
	{
		OpenAction openAction = null;
		OpenListAction openListAction = null;
		StartListAction startListAction = null;

		/**
		 * <p> Provider implementation </p>
		 */
		public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage)
		{
			// this provider only for listarea and searcharea selections
			if ("technologist.desktop".equals(System.getProperty("form"))) {
				// When the system property form is "technologist.desktop", no open actions are
				// provided at all.
				return Collections.<Action> emptyList();
			}
			// Only list area or search area contexts backed by an IListAreaActionDataProvider get
			// actions. Anything else, including usages other than PRIMARY and POPUP, ends in an
			// empty list.
			if ( (actionContext.isListArea() || actionContext.isSearchArea()) && dataProvider instanceof IListAreaActionDataProvider ) 
			{
				switch( usage ) 
				{
				case PRIMARY:
					List<Action> la = new ArrayList<Action>();
					
					la.addAll(getOpenActions( (IListAreaActionDataProvider)dataProvider, true ));
					return la;
					
				case POPUP:
					// Popup menus get at most the plain open action, without display-strategy
					// children.
					return getOpenActions((IListAreaActionDataProvider) dataProvider, false);
				}
			}
			
			return Collections.< Action > emptyList();
		}

		public void addExtraProcedureSelectClause(
				RequestedProcedureTypeInfo rpti) {
			//not needed here
		}

		/**
		 * Asks the task type info to add requested procedures to the task select clause.
		 */
		public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
			titi.addRequestedProcedures();
		}
		
		/**
		 * Rebuilds the shared action fields on every call and then assembles the result. The popup
		 * result holds only the open action, and only if showOpenAction allows it. The toolbar
		 * result adds start list for task lists or open list for other lists, then a clear action,
		 * then a copy action for saved query lists.
		 */
		private List<Action> getOpenActions(IListAreaActionDataProvider dataProvider, boolean toolbar) {
			
			openAction = new OpenAction(dataProvider);
			openListAction = new OpenListAction(dataProvider);
			// A conference list gets a start-list action only when the current user is a presenter
			// in the current conference session. If there is no session controller or no session,
			// the action stays null.
			if (dataProvider.getCurrentList() != null && dataProvider.getCurrentList().getListType().equals( QueryListType.CONFERENCE ))
			{
				startListAction = null;
				// The session is reached through the desktop component registered as "newlistarea"
				// and the SessionNavigationController in its status bar.
				ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");
				SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
				if (sessionNavController != null)
				{
					ConferenceSession session = sessionNavController.getCurrentSession();
					if (session != null)
					{
						if (session.hasPresenter(JRisPlatform.getPlatform().getSession().getUser()))
							startListAction = new StartListAction(dataProvider);
						else
							startListAction = null;
					}
				}
			}
			else
			{
				startListAction = new StartListAction(dataProvider);
			}
			// Display-strategy children are attached only for the toolbar and only while a study
			// image viewer is available. They go into each parent's own action list, so the menu
			// nests them under open, open list and start list.
			if (toolbar && StudyImageViewerFactory.isAvailable())
			{
				List<Action> openWithActions = new ArrayList<Action>();
				openWithActions.add(new OpenWithComparisonStudiesInCSB(dataProvider));
				openWithActions.add(new OpenWithImagesAction(dataProvider));
				openWithActions.add(new OpenWithComparisonStudies(dataProvider));
				openWithActions.add(new OpenTextOnlyAction(dataProvider));
				openAction.getActions().addAll(openWithActions);
				
				List<Action> openListWithActions = new ArrayList<Action>();
				dataProvider.getSelection();
				openListWithActions.add(new OpenListAction(dataProvider, DisplayStrategy.OpenWithComparisonStudiesInCSB ));
				openListWithActions.add(new OpenListAction(dataProvider, DisplayStrategy.OpenWithActiveStudies ));
				openListWithActions.add(new OpenListAction(dataProvider, DisplayStrategy.OpenWithComparisonStudies ));
				openListWithActions.add(new OpenListAction(dataProvider, DisplayStrategy.OpenWithTextOnly ));
				openListAction.getActions().addAll(openListWithActions);
				
				// Skipped when the conference check above left no start-list action.
				if (null != startListAction)	
				{
					List<Action> startListWithActions = new ArrayList<Action>();
					startListWithActions.add(new StartListAction(dataProvider, DisplayStrategy.OpenWithComparisonStudiesInCSB ));
					startListWithActions.add(new StartListAction(dataProvider, DisplayStrategy.OpenWithActiveStudies ));
					startListWithActions.add(new StartListAction(dataProvider, DisplayStrategy.OpenWithComparisonStudies ));
					startListWithActions.add(new StartListAction(dataProvider, DisplayStrategy.OpenWithTextOnly ));

					startListAction.getActions().addAll(startListWithActions);		
				}
			}
			
			List<com.renvorio.hap.workspace.action.Action> result = new ArrayList<com.renvorio.hap.workspace.action.Action>();
			if (showOpenAction(dataProvider))
			{
				result.add(openAction);
			}
			// Popup callers stop here with at most the open action.
			if (!toolbar)
			{
				return ActionUtilities.convertToSwingActions(result);
			}
			// Task lists offer starting the whole list, and only when showStartListAction allows
			// it; every other list gets open list instead.
			if (ActionHelper.isTaskList(dataProvider.getCurrentList()))
			{
				if (showStartListAction(dataProvider))
					result.add(startListAction);
			}
			else
			{
				result.add(openListAction);
			}
			// The clear action is added to every toolbar result.
			result.add(new ClearListAction(dataProvider));
			List<Action> actions = ActionUtilities.convertToSwingActions(result);
			// A query list other than the ad hoc search list also offers copying its criteria to
			// the search area.
			if (dataProvider.getCurrentList() instanceof QueryList && !dataProvider.isAdhocSearchList(dataProvider.getCurrentList()))
				actions.add(new CopyListAction((QueryList) dataProvider.getCurrentList()));
			return actions;
		}


		
		/**
		 * Decides whether the open action is shown. Any selected requested procedure that
		 * ProcessingContext marks as processing hides it. On a non-task list it is otherwise
		 * shown. On a task list it is shown as soon as one selected item is not a task, or is a
		 * task other than an in-progress one that has no performer or belongs to the current user.
		 * Example: two selected in-progress tasks with no performer give false; adding a task in
		 * another state gives true. An empty selection on a task list gives false.
		 */
		@SuppressWarnings("unchecked")
		protected boolean showOpenAction(IListAreaActionDataProvider dataProvider)
		{			
			// workflow: processing rps are not allowed to be opened
			List<DynamicClientModelObject> selection = dataProvider.getSelection();
			for (DynamicClientModelObject selectedItem : selection) {
				if(selectedItem instanceof RequestedProcedure) {
					RequestedProcedure procedure = (RequestedProcedure) selectedItem;
					if (ProcessingContext.getInstance().isProcessing(procedure)) {
						return false;
					}
				}
			}
			
			if (ActionHelper.isNotTaskList(dataProvider.getCurrentList()))
				return true;
			List<DynamicClientModelObject> list = dataProvider.getSelection();
			User currentUser = JRisPlatform.getPlatform().getSession().getUser();
			for (DynamicClientModelObject selectedItem : list) 
			{
				if (selectedItem instanceof TaskInstance)
				{
					TaskInstance instance = (TaskInstance)selectedItem;
					Performer performer = instance.getPerformer();
					// skip tasks already in progress that are not taken by someone else
					if (State.InProgress.equals(instance.getState()) && (performer == null || currentUser.isSameObject(performer.getUser())))
						continue;
					
				}
				return true;
			}
			return false;
		}

		/**
		 * Returns true only when the current list's results are non-empty, the first entry is a
		 * TaskInstance, and DesktopTaskChecker.areTasksAllowed accepts the whole list. Only the
		 * first entry's type is checked.
		 */
		protected boolean showStartListAction(IListAreaActionDataProvider dataProvider)
		{
			List<?> listAreaTaskList = dataProvider.getCurrentList().getListContent().getResultList();
			if (listAreaTaskList.size() > 0 && (listAreaTaskList.get(0) instanceof TaskInstance))
			{
				return DesktopTaskChecker.areTasksAllowed(listAreaTaskList);
			}
			else
			{
				//not a work list, therefore no edt tasks
				return false;
			}
		}
	}
}
