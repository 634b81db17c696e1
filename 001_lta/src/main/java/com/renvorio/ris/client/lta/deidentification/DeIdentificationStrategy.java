/*
 * Decides whether patient identifiers must be hidden for the item being shown, by reducing each
 * kind of loaded item to a workflow task instance and judging that task's activity name. The entry
 * points read the item from the shared de-identification context, take a loadable item, or take a
 * loaded item. Every path ends in needDeIdentificationForTask, which checks the context's
 * system-level and conference-level settings. Anything that cannot be traced to a task instance
 * gives false.
 */
package com.renvorio.ris.client.lta.deidentification;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.deidentification.IDeIdentificationStrategy;
import com.renvorio.ris.client.platform.results.SnapshotResults;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.google.common.collect.Sets;

import java.util.Optional;
import java.util.Set;

public class DeIdentificationStrategy implements IDeIdentificationStrategy{

	
	
	/**
	 * Names are matched exactly and case-sensitively, so "Case Review" would not count as a
	 * peer-learning activity.
	 */
	private static final Set<String> PEER_LEARNING_WORKFLOW_ACTIVITIES = Sets.newHashSet(
			"new case", "case review", "case follow-up", "case feedback");
	
	private DeIdentificationStrategy() {
	}

	/**
	 * The holder class delays creating the single instance until getInstance first loads it, and
	 * JVM class initialization makes that creation happen once even across threads.
	 */
	private static class DeIdentificationStrategyHolder {
		static DeIdentificationStrategy instance = new DeIdentificationStrategy();
	}

	public static DeIdentificationStrategy getInstance() {
		return DeIdentificationStrategyHolder.instance;
	}
	
	@Override
	public boolean needDeIdentification() {
		// An item of any other type, or no item at all, means no de-identification.
		Object item = DeIdentificationContext.getInstance().getLoadedItem();		
		if(item instanceof LoadedItem) {
			return needDeIdentification((LoadedItem)item);
		}
		else if(item instanceof TaskInstance) {
			return needDeIdentificationForTask(item);
		}
		return false;
	}

	@Override
	public boolean needDeIdentificationForTask(Object taskInstance) {
		
		if( taskInstance instanceof TaskInstance ) {
			TaskInstance task = (TaskInstance)taskInstance;
			
			// A null task, task type, activity or activity name at any step ends in false through
			// orElse.
			return Optional.ofNullable( task )
					.map( TaskInstance::getTaskType )
					.map( TaskType::getActivity )
					.map( Activity::getName )
					.map( (activityName) -> {
						if( PEER_LEARNING_WORKFLOW_ACTIVITIES.contains( activityName) ) {
							// Example: activity "case review" with the system level enabled and
							// not overruled gives true. Once a user overrules the system level, it
							// gives false.
							return DeIdentificationContext.getInstance().isEnableDeIdentificationOnSystemLevel() 
									&& !DeIdentificationContext.getInstance().isOverruleDeIdentificationOnSystemLevel(); 
						}
						else if( "discussion".equals(activityName) && Boolean.TRUE.equals(task.getConferenceAnonymize()) ) {						
							return DeIdentificationContext.getInstance().needDeIdentificationOnConferenceLevel(task.getConferenceCode());
						}
						else {
							return Boolean.FALSE;
						}
					}).orElse(Boolean.FALSE);					
		}
		return false;		
	}
	
	@Override
	public boolean needDeIdentification(LtaLoadableItem loadableItem) {
		//For taskInstance
		Object obj = loadableItem.getDynamicClientModelObject();
		//For requestProcedure
		if( obj == null ) {
			// When there is no dynamic model object, the first requested-procedure data object is
			// passed on. needDeIdentificationForTask accepts only TaskInstance, so a non-task
			// object gives false.
			SnapshotResults<DataObject> s = (SnapshotResults<DataObject>)loadableItem.getData("RequestedProcedureData");
			// A missing snapshot or an empty value list leaves obj null, which also gives false.
			obj = Optional.ofNullable(s).flatMap(ss -> ss.getValue().stream().findFirst()).orElse(null);			
		}
		return needDeIdentificationForTask(obj);
	}
	
	public boolean needDeIdentification(LoadedItem item) {
		return Optional.ofNullable(item)
			.map(LoadedItem::getLoadableItem)
			.map(it -> (Boolean)it.createMetaDataAdapter(
					new BaseMetaDataAdapterFactory<Boolean>() {
						@Override
						public Boolean createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
							// The cast is applied to the outer item, so an item that reports
							// task-instance metadata must be a TaskInstanceLoadedItem or the cast
							// throws.
							TaskInstanceLoadedItem taskItem = (TaskInstanceLoadedItem)item;
							return needDeIdentificationForTask(taskItem.getTaskInstance());
						}
						@Override
						public Boolean createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
							// A requested procedure takes the decision of its parent task. Without
							// a task parent, it is not de-identified.
							LoadedItem parent = item.getParent();
							if(parent != null && parent instanceof TaskInstanceLoadedItem) {
								return needDeIdentificationForTask(((TaskInstanceLoadedItem) parent).getTaskInstance());
							}
							return false;
						}
					}))
		.orElse(Boolean.FALSE);	
	}

	
}
