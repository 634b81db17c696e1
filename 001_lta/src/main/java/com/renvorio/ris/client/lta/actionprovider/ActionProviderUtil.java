/*
 * Stateless singleton of predicates used by the action providers. It tests the menu category, the
 * screen area and the shape of the current selection. It also routes permission questions to
 * ActionProviderHelper. A caller fills a Builder with the selection, context and action
 * identifier, then passes it to canPerformAction. That method collapses the builder to one
 * collection of model objects and picks the entity type from the element class. Selections that
 * are empty or mixed return false without consulting the helper.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ActionProviderUtil {

	/**
	 * Created eagerly. The class holds no mutable state, so one instance serves all callers.
	 */
	private static final ActionProviderUtil INSTANCE = new ActionProviderUtil();
	
	public static ActionProviderUtil getInstance() {
		return INSTANCE;
	}
	
	private ActionProviderUtil() {	
	}
	
	public boolean isPrimaryTaskAction(ActionCategory actionCategory) {
		return actionCategory == ActionCategory.PRIMARY;
	}

	public boolean isSecondaryTaskAction(ActionCategory actionCategory) {
		return actionCategory == ActionCategory.SECUNDARY;
	}
	
	public boolean isMoreTaskAction(ActionCategory actionCategory) {
		return ActionCategory.MORE == actionCategory;
	}
	
	public boolean isPopUpTaskAction(ActionCategory actionCategory) {
		return ActionCategory.POPUP == actionCategory;
	}
	
	/**
	 * Delegates to the SetupDataCache static method so callers can reach it through the shared
	 * instance.
	 */
	public boolean isExternalReportingSetup() {
		return SetupDataCache.isExternalReportingSetup();
	}
	
	public boolean isTextArea(ActionContext actionContext) {
		return actionContext.isTextArea();
	}

	public boolean isListArea(ActionContext actionContext) {
		return actionContext.isListArea();
	}
	
	public boolean isSearchArea(ActionContext actionContext) {
		return actionContext.isSearchArea();
	}
	
	/**
	 * Checks the selection shape first, so the cast below only runs when the selection is exactly
	 * one TaskInstance.
	 */
	public boolean isSingleActivityTask(ActionDataProvider dataProvider, String activity) {
    	if(!isSingleTask(dataProvider)) {
    		return false;
    	}
    	TaskInstance taskInstance = (TaskInstance)dataProvider.getSelection().get(0);
    	return taskInstance.isActivity(activity);
	}
	
	public boolean isSingleTask(ActionDataProvider dataProvider) {
		// Null or empty, more than one element, or a first element that is not a TaskInstance each
		// gives false. So only a one-element task selection passes.
		if (CollectionUtils.isEmpty(dataProvider.getSelection()) || dataProvider.getSelection().size()>1 || !(dataProvider.getSelection().get(0) instanceof TaskInstance)) {
			return false;
		}
		return true;
	}
	
	public boolean isAllTasks(ActionDataProvider dataProvider) {
		// Needs at least one element, because allMatch alone is true on an empty stream.
		return dataProvider.getSelection().size()>0 
				&& dataProvider.getSelection().stream().allMatch(selection -> selection instanceof TaskInstance);   
	}
	
	public boolean isAllRps(ActionDataProvider dataProvider) {
		return dataProvider.getSelection().size()>0 
				&& dataProvider.getSelection().stream().allMatch(selection -> selection instanceof RequestedProcedure);   
	}
	
	@SuppressWarnings("unchecked")
	public boolean hasProcessingTask(Collection<? extends DynamicClientModelObject> selections) {
		if(instanceOfRequestedProcedure(selections)) {
			return selections.stream().anyMatch(rp-> ((List<TaskInstance>) rp.get("taskInstances"))
				.stream().anyMatch(task-> ProcessingContext.getInstance().isProcessing(task)));
		} else if(instanceOfTaskInstance(selections)){
			return selections.stream().anyMatch(task-> ProcessingContext.getInstance().isProcessing(((TaskInstance)task)));
		}
		return false;
	}

	public boolean isSingleStudy(ActionDataProvider dataProvider) {
		// Same shape rule as isSingleTask, but the one element must be a RequestedProcedure.
		if (CollectionUtils.isEmpty(dataProvider.getSelection()) || dataProvider.getSelection().size()>1 || !(dataProvider.getSelection().get(0) instanceof RequestedProcedure)) {
			return false;
		}
		return true;
	}
	
	public boolean isSingleSelection(ActionDataProvider dataProvider) {
		// Exactly one element, which may be either a RequestedProcedure or a TaskInstance.
		return CollectionUtils.isNotEmpty(dataProvider.getSelection()) && dataProvider.getSelection().size()==1
		&& (dataProvider.getSelection().get(0) instanceof RequestedProcedure || dataProvider.getSelection().get(0) instanceof TaskInstance) ;
	}
	
	/**
	 * Mutable argument holder for canPerformAction. A single selection set here takes precedence
	 * over the selections collection.
	 */
	public static class Builder {
		/**
		 * Defaults to an empty set, so a builder with no selection makes canPerformAction return
		 * false.
		 */
		private Collection<? extends DynamicClientModelObject> selections = Collections.emptySet();
		private DynamicClientModelObject selection = null;
		private ActionContext actionContext = null;
		private ActionIdentifier actionIdentifier = null;
		/**
		 * By default permissions are checked, and the multi-selection rule is ALL.
		 */
		private ActionProviderHelper.PermissionCheck checker = ActionProviderHelper.PermissionCheck.CHECK;
		private ActionProviderHelper.MultiSelection selector = ActionProviderHelper.MultiSelection.ALL;
		private String taskActivity = null;
		
		public Builder selections(Collection<? extends DynamicClientModelObject> selections) {
			this.selections = selections;
			return this;
		}
		
		public Builder selection(DynamicClientModelObject selection) {
			this.selection = selection;
			return this;
		}
		
		public Builder actionContext(ActionContext actionContext) {
			this.actionContext = actionContext;
			return this;
		}
		
		public Builder actionIdentifier(ActionIdentifier actionIdentifier) {
			this.actionIdentifier = actionIdentifier;
			return this;
		}
		
		@VisibleForTesting
		public ActionIdentifier getActionIdentifier() {
			return actionIdentifier;
		}
		
		public Builder checker(ActionProviderHelper.PermissionCheck checker) {
			this.checker = checker;
			return this;
		}
		
		public Builder selector(ActionProviderHelper.MultiSelection selector) {
			this.selector = selector;
			return this;
		}
		
		public Builder taskActivity(String taskActivity) {
			this.taskActivity = taskActivity;
			return this;
		}
		
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			final Builder builder = (Builder) obj;
			// Compares all seven fields. The identifier, checker and selector are compared by
			// reference.
			return Objects.equals(this.selections, builder.selections) &&
				Objects.equals(this.selection, builder.selection) &&
				Objects.equals(this.actionContext, builder.actionContext) &&
				this.actionIdentifier == builder.actionIdentifier &&
					this.checker == builder.checker &&
					this.selector == builder.selector &&
					Objects.equals(this.taskActivity, builder.taskActivity);
		}

		@Override
		public int hashCode() {
			// Hashes the same seven fields that equals compares, so equal builders hash alike.
			return Objects.hash(selections, selection, actionContext, actionIdentifier,
			checker, selector, taskActivity);
		}
	}
	
	/**
	 * Instance factory, so callers can chain from the shared HELPER, as in
	 * HELPER.Builder().selection(...).
	 */
	public Builder Builder() {
		return new Builder();
	}
	
	@SuppressWarnings("unchecked")
	public Builder parameter(Object selection, ActionContext actionContext, ActionIdentifier actionIdentifier) {
		Builder builder = new Builder()
		.actionContext(actionContext)
		.actionIdentifier(actionIdentifier);
		if(selection instanceof DynamicClientModelObject) {
			builder.selection((DynamicClientModelObject)selection);
		} else if((selection instanceof Collection) && ((Collection)selection).stream().allMatch(DynamicClientModelObject.class::isInstance)) {
			builder.selections((Collection<? extends DynamicClientModelObject>)selection);
		}
		return builder;
	}
	
	public boolean canPerformAction(Builder builder) {
		return canPerformAction(builder.selection,
				builder.selections,
				builder.actionContext,
				builder.actionIdentifier,
				builder.taskActivity,
				builder.checker, builder.selector);
	}

	public boolean canPerformAction(
			final DynamicClientModelObject selection,
			final Collection<? extends DynamicClientModelObject> selections, 
			final ActionContext actionContext, 
			final ActionIdentifier actionIdentifier, 
			final String taskActivity,
			final ActionProviderHelper.PermissionCheck permissionCheck,
            final ActionProviderHelper.MultiSelection selectionCheck) {
		Collection<? extends DynamicClientModelObject> theSelection = selections;
		// A non-null single selection replaces the collection. For example, selection T with
		// selections [A, B] asks only about T.
		theSelection = null != selection ? Collections.singleton(selection) : theSelection;
		// Uses the first element's provider code for the whole selection. Tasks are identified by
		// id, and requested procedures by primary key.
		if(instanceOfTaskInstance(theSelection)) {
			return ActionProviderHelper.instance().needActionsCreation(
					theSelection.stream().map(TaskInstance.class::cast)
								.map(TaskInstance::getId).collect(Collectors.toList()),
					((TaskInstance)theSelection.iterator().next()).getProviderCode(),
					actionContext,
					"task", actionIdentifier, taskActivity, permissionCheck, selectionCheck);
		} else if(instanceOfRequestedProcedure(theSelection)) {
			return ActionProviderHelper.instance().needActionsCreation(
					theSelection.stream().map(RequestedProcedure.class::cast)
					.map(RequestedProcedure::getPrimaryKey).collect(Collectors.toList()),
					((RequestedProcedure)theSelection.iterator().next()).getProviderCode(),
					actionContext,
					"requestedProcedure", actionIdentifier, taskActivity, permissionCheck, selectionCheck);
		}
		// Reached for empty selections, mixed element types, or types other than TaskInstance and
		// RequestedProcedure.
		return false;
	}

	private boolean instanceOfTaskInstance(Collection<? extends DynamicClientModelObject> selection) {
		// findAny rules out the empty case, where allMatch alone would be true.
		return selection.stream().findAny().isPresent() && selection.stream().allMatch(TaskInstance.class::isInstance);
	}

	private boolean instanceOfRequestedProcedure(Collection<? extends DynamicClientModelObject> selection) {
		return selection.stream().findAny().isPresent() && selection.stream().allMatch(RequestedProcedure.class::isInstance);
	}

}
