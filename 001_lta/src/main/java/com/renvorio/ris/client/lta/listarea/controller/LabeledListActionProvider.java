/*
 * Builds the label-related actions shown in the More and popup menus of list-area tables, and
 * extends procedure and task select clauses so that queried rows carry their labels. getActions
 * hands selection-based work to getMoreAndPopupActions, which gathers the requested procedures of
 * the selection (directly or through task instances) that canBeAddedToFollowup accepts. It then
 * adds remove and clear actions for the current labeled query list, an add-to-label action when
 * labels are enabled, and one grouped set of add-to-list actions built from the user's active
 * labels. The select-clause methods add the label path only when PERM20 is not always denied.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.util.PropertyResolver;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.Add2ListAction;
import com.renvorio.ris.client.lta.actions.AddToLabelAction;
import com.renvorio.ris.client.lta.actions.ClearLabelListAction;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.RemoveFromListAction;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.platform.ui.cycling.IMixedSelectClausePublisher;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.features.FeatureRouter;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

/**
 * Action provider for the Followup list, the archive list, and the my active labels list
 *
 */
public class LabeledListActionProvider implements IModelObjectActionProvider, IMixedSelectClausePublisher {



	/**{@inheritDoc}
	 *
	 */
	@Override
	public List<Action> getActions(
			ActionDataProvider dataProvider,
			ActionContext actionContext,
			ActionCategory usage )
	{
		// ALL, MORE and POPUP share one path; any other usage yields null.
		switch (usage)
		{
			case ALL:
			case MORE:
			case POPUP:
				if ( dataProvider instanceof IListAreaActionDataProvider )
				{
					// The cached active labels are the candidates for the add-to-list group, and
					// getMoreAndPopupActions sorts this list in place, so the caller's list order
					// changes.
					return ActionUtilities.convertToSwingActions( getMoreAndPopupActions( (IListAreaActionDataProvider) dataProvider, ListAreaCache.getMyActiveLabels()));

				}
				else
				{
					// Without list-area action data there is no selection or current list to work
					// from, so no actions are offered.
					return null;
				}

			default :
				//No labeled list actions for other usages
				return null;
		}

	}

	/**
	 * Returns null rather than an empty list when nothing qualifies: on a null or empty selection,
	 * when no procedure passes canBeAddedToFollowup, or when a directly selected procedure lies in
	 * a non-system search location.
	 */
	public List<com.renvorio.hap.workspace.action.Action> getMoreAndPopupActions( IListAreaActionDataProvider dataProvider, List<QueryListRepresentative> myActiveLabels)
	{

		//No table selection or nothing selected => no actions
		List<DynamicClientModelObject> objects = dataProvider.getSelection();
		if ( objects == null || objects.isEmpty() )
		{
			return null;
		}

		List<RequestedProcedure> rpList = new ArrayList<> ();

		//Collect the requested procedures of the selection that can be added
		for (DynamicClientModelObject object : objects)  {
			
			// Directly selected procedures that fail the followup rule are skipped silently; they
			// neither add actions nor cancel them.
			if (object instanceof RequestedProcedure && canBeAddedToFollowup((RequestedProcedure) object)){
				
				RequestedProcedure rp = (RequestedProcedure) object;
				
				
				// A single qualifying procedure from a non-system search location cancels all
				// actions for the whole selection, even if others qualify; a procedure with no
				// search location passes this check.
				if (null!= rp.getSearchLocation() && !rp.getSearchLocation().isSystemSearchLocation()) {
					//unsupported on local
					return null;
				}
				
				rpList.add(rp);
				
			}
			
			//For a task instance, get its requested procedures
			else if (object instanceof TaskInstance){
				// The task's procedures are read through the requestedProcedures property by name
				// and filtered only by the followup rule.
				@SuppressWarnings("unchecked")
				Iterator<RequestedProcedure> requestedProcedureIterator = Collections.unmodifiableList( (List<RequestedProcedure>) PropertyResolver.getValue( object, "requestedProcedures")).iterator();
				while (requestedProcedureIterator.hasNext()) {
					
					RequestedProcedure taskRequestedProcedure = requestedProcedureIterator.next();
					if (canBeAddedToFollowup(taskRequestedProcedure)){
						rpList.add(taskRequestedProcedure);
					}
					
				}
			}
			

		}
		
		// Example: a selection of two external procedures leaves rpList empty, so null is
		// returned.
		if (rpList.isEmpty()) {
			return null;
		}

		List<com.renvorio.hap.workspace.action.Action> labeledListActions = new ArrayList<> ();

		ISearchList currentList = dataProvider.getCurrentList(); 
			
		//In a query list, also add the ones that allow to remove patients from this list
		//In a composite list, not supported
		QueryListRepresentative currentListRep = null;

		// Remove and clear actions appear only for a query list that has both a labeled-object
		// label and a primary key; currentListRep then records that list so its label can be
		// excluded from the add-to-list group below.
		if (currentList instanceof QueryList){
			Label label = ((QueryList)currentList).getLabeledObjectQueryListLabel();
			Long id = ((QueryList)currentList).getPrimaryKey();
			if (label != null && id != null){
				currentListRep = new QueryListRepresentative(id, label.getPrimaryKey(), label.getLocalisedName().getName());
				labeledListActions.add(new RemoveFromListAction(dataProvider, currentListRep));
				labeledListActions.add(new ClearLabelListAction(dataProvider, currentListRep));
			}
		}
		
		// Adding to a label requires both the LABELS feature and PERM20 not being always denied.
		if ( isLabelsEnabled() ) 
		{
			labeledListActions.add( new AddToLabelAction( dataProvider));
		}

		//Now build the list with all the other lists, sorted by name
		List<com.renvorio.hap.workspace.action.Action> add2ListActions = new ArrayList<> ();
		
		//Sorted
		Collections.sort(myActiveLabels, QueryListRepresentative::compareByName);

		//Filtered
		boolean addAnyhow = (currentList instanceof CompositeList) || currentListRep == null;

		//Loop through the my active labels user list
		Iterator<QueryListRepresentative> iterator = myActiveLabels.iterator();
		while (iterator.hasNext()) 
		{
			// addAnyhow is true for composite lists or when no labeled current list was found, so
			// nothing is excluded for matching the current list; otherwise currentListRep is
			// non-null and its label key is compared.
			QueryListRepresentative qlr = iterator.next();			
			
			//Skip user defined labels when labels are enabled, and the label of the current list
			if ( qlr.isCreatedByUser() && isLabelsEnabled()
				|| (
					!addAnyhow && qlr.getLabelKey().equals(currentListRep.getLabelKey())
					)
				)
			{
				// Example: with labels enabled, a user-created label is skipped; with the current
				// list on label key 7, an active label with key 7 is skipped as well.
				continue;
			}
			
			//This list is good, add!
			Add2ListAction a2l = new Add2ListAction(dataProvider, qlr);
			add2ListActions.add(a2l);
		}
		
		//Add the remainder to the actions
		if (!add2ListActions.isEmpty()){
			// All surviving add-to-list entries go into one group action under the addToList id;
			// the group is left out when every entry was skipped.
			ActionGroup.ActionGroupImpl ac = new ActionGroup.ActionGroupImpl( "addToList", Messages.ListAreaActionProvider_0, "2027_CustomList", add2ListActions);
			labeledListActions.add(ac);
		}

		// This can be an empty list rather than null, for example when the current list is not a
		// labeled query list, labels are disabled and there are no active labels.
		return labeledListActions;
	}
	
	/**
	 * Both the feature switch and access control must allow labels; the same PERM20 check alone
	 * gates the select clauses below.
	 */
	private boolean isLabelsEnabled() {
		return FeatureRouter.INSTANCE.isEnabled( Feature.LABELS) 
				&& !AccessControlChecker.getInstance().isAlwaysDenied( "PERM20");
	}

	@Override
	public void addExtraProcedureSelectClause( RequestedProcedureTypeInfo rpti)
	{
		// Adds the labeledObjects.label path to the procedure select clause, so fetched procedures
		// carry the labels used by these actions.
		if ( !AccessControlChecker.getInstance().isAlwaysDenied( "PERM20")) 
		{
			rpti.addLabeledObjects().addLabel();
		}
	}

	@Override
	public void addExtraTaskSelectClause( RisTaskInstanceTypeInfo titi)
	{
		if ( !AccessControlChecker.getInstance().isAlwaysDenied( "PERM20"))
		{
			// The same label path, reached through the task's requested procedures.
			titi.addRequestedProcedures().addLabeledObjects().addLabel();
		}
	}
	
	/**
	 * @return true if the selected requested procedure can be used for a new followup
	 */
	protected boolean canBeAddedToFollowup(RequestedProcedure requestedProcedure) {
		// Only non-external procedures qualify; being protected, this rule can be changed by a
		// subclass.
		return ! requestedProcedure.isExternal();
	}
	
	@Override
	public String getRequestedProcedureSelectClause()
	{
		// A fresh type info is extended by addExtraProcedureSelectClause and returned as text;
		// when PERM20 is always denied this is the unextended clause.
		RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
		addExtraProcedureSelectClause(rpti);
		return rpti.toString();
	}

	@Override
	public String getTaskInstanceSelectClause()
	{
		// Same pattern for task instances, using addExtraTaskSelectClause.
		RisTaskInstanceTypeInfo titi = new RisTaskInstanceTypeInfo();
		addExtraTaskSelectClause(titi);
		return titi.toString();
	}

}
