/*
 * Table model for a combo popup of task instances. The constructor first checks whether any given
 * task is acquisition related, then fetches those tasks again by id from the server, using a type
 * info that lists the associations the cells read, and sorts them by activity id. Rows are the
 * fetched tasks. The acquisition flag decides whether the plan-step and room columns appear. Cell
 * values and column classes are chosen per column index using the public constants.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureScheduledProcedureStepLink;
import com.renvorio.ris.client.domainmodel.ris.ScheduledProcedureStep;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.taskdetails.TaskDetailsModel;
import com.renvorio.ris.common.services.IRequestedProcedureAndTaskRetrieveService;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.model.task.ActivityName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

public class TaskTableComboModel extends AbstractTableModel {

	/**
	 * TASK_PRIORITY_LEVEL => Priority Level<br>
	 * TASK_STATE => State<br>
	 * TASK_ICON => Icon<br>
	 * TASK_LOCALISED_ACTIVITY_NAME => Task<br>
	 * REQUESTED_PROCEDURE_PLAN_STEP_NAME => Step<br>
	 * REQUESTED_PROCEDURE_PLAN_STEP_SCHEDULED_TIME => Time<br>
	 * REQUESTED_PROCEDURE_ACQUISITION_ROOM => Room<br>
	 */
	public static final int TASK_PRIORITY_LEVEL							= 0;
	public static final int TASK_STATE									= 1;
	public static final int TASK_ICON									= 2;
	public static final int TASK_LOCALISED_ACTIVITY_NAME				= 3;
	public static final int REQUESTED_PROCEDURE_PLAN_STEP_NAME			= 4;
	public static final int REQUESTED_PROCEDURE_PLAN_STEP_SCHEDULED_TIME	= 5;
	/**
	 * Columns 4 to 6 exist only when the model has seven columns; otherwise indexes 0 to 3 are
	 * shown.
	 */
	public static final int REQUESTED_PROCEDURE_ACQUISITION_ROOM		= 6;

	/**
	 * Replaced in the constructor by the fetched and sorted list, so the caller's list is not
	 * kept.
	 */
	private List<TaskInstance> taskInstances  = new ArrayList<>();

	/**
	 * True if any task passed to the constructor has an acquisition-related activity name; it
	 * switches the column count from 4 to 7.
	 */
	private boolean containsAcquisitionRelatedTask = false;
	
	public TaskTableComboModel(List<TaskInstance> taskInstances) {

		for (TaskInstance taskInstance : taskInstances) {
			// The check runs on the caller's tasks, before the server fetch.
			String taskType = taskInstance.getTaskType().getActivity().getName();
			if (ActivityName.isAcquisitionRelatedTask(taskType)) {
				containsAcquisitionRelatedTask = true;
			}
		}

		// Ids go into a set, so duplicates collapse: input ids 5, 5, 7 fetch {5, 7}, giving two
		// rows. The caller's order is lost and replaced by the activity-id sort.
		this.taskInstances = sortTaskInstances(getTasksFromServer(taskInstances.stream().map(TaskInstance::getId).collect(Collectors.toSet()), getTaskTypeInfo()));
	}

	@Override
	public int getRowCount() {
		
		return this.taskInstances.size();
	}

	@Override
	public int getColumnCount() {
		

		// For example, tasks that include one acquisition-related activity give 7 columns; all
		// others give 4.
		if(containsAcquisitionRelatedTask) {
			return 7;
		}
		
		return 4;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		// rowIndex must be below getRowCount(), or the list access throws.
		TaskInstance task 				= this.taskInstances.get(rowIndex);
		String fActivityName			= task.getTaskType().getActivity().getName();
		// Only the exact activity name "acquisition" fills the room column, a narrower test than
		// the one used for the column count.
		boolean fIsAcquisitionTask = "acquisition".equals(fActivityName);
		
		switch (columnIndex) {
		case TASK_PRIORITY_LEVEL:

			return task.getPriorityLevel();

		case TASK_STATE:

			return task.getState();

		case TASK_ICON:
			
			String iconName;
			
			// An activity context icon takes precedence; the activity's own icon is the fallback.
			if(task.getActivityContext() != null && task.getActivityContext().getIcon() != null) {
				iconName = task.getActivityContext().getIcon();
			}
			else {
				iconName = task.getTaskType().getActivity().getIcon();
			}
			
			return ((SwingImage) IconDefaults.getImage(iconName, IconSize.SMALL)).toJavaImageIcon();

		case TASK_LOCALISED_ACTIVITY_NAME:

			return getTaskName(task);

		case REQUESTED_PROCEDURE_PLAN_STEP_NAME:

			// A missing plan step shows an empty name, but the time column returns null instead.
			return task.getRequestedProcedurePlanStep() == null ? "" : task.getRequestedProcedurePlanStep().getName();

		case REQUESTED_PROCEDURE_PLAN_STEP_SCHEDULED_TIME:

			return task.getRequestedProcedurePlanStep() == null ? null : task.getRequestedProcedurePlanStep().getScheduledTime();

		case REQUESTED_PROCEDURE_ACQUISITION_ROOM:

			// The room comes from the first requested procedure only, so an acquisition task needs
			// at least one or next() throws NoSuchElementException.
			return fIsAcquisitionTask ? getRoom(task.getRequestedProcedures().iterator().next()) : ""; 
		}

		// Reached only for column indexes outside 0 to 6.
		return "Unexpected Data";
	}

	public String getTaskName(TaskInstance task) {
		
		// The context's localised name is used when the context and its name both exist; otherwise
		// the activity's localised name is used.
		return task.getActivityContext() == null ||  task.getActivityContext().getLocalisedDisplayName() == null ? task.getTaskType().getActivity().getLocalisedDisplayName().getName()
				: task.getActivityContext().getLocalisedDisplayName().getName();
		
		
	}

	/**
	 * Reads only the first step link. It returns the room name, or "" if the step has no room, or
	 * null when the links are null or empty or the first link has no step.
	 */
	private String getRoom(RequestedProcedure requestedProcedure)
	{

		ListModel<RequestedProcedureScheduledProcedureStepLink> stepLinks = requestedProcedure.getScheduledProcedureStepLinks();

		if (stepLinks != null) {
			Iterator<RequestedProcedureScheduledProcedureStepLink> stepLinksIterator = stepLinks.getIterator();
			if (stepLinksIterator.hasNext()) {
				RequestedProcedureScheduledProcedureStepLink link = stepLinksIterator.next();
				ScheduledProcedureStep step = link.getScheduledProcedureStep();
				if (step != null) {
					// if the acquisition room is null for some reason or not set yet
					// return an empty string
					if(step.getAcquisitionRoom() == null) {
						return "";
					}
					
					return step.getAcquisitionRoom().getName();
					
				}
			}
		}

		return null;
	}

	/**
	 * To display every Column filled with values of the same Class, no matter
	 * what
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		// String is the most common Object
		Class<?> clazz = String.class;

		switch (columnIndex) {
		case TASK_PRIORITY_LEVEL:
			// Column classes come from row 0, so these cases need at least one row. Primitives are
			// boxed, so the runtime wrapper class is reported.
			return ((Object) this.taskInstances.get(0).getPriorityLevel()).getClass();
		case TASK_STATE:
			return ((Object) this.taskInstances.get(0).getState()).getClass();
		case TASK_ICON:
			return Icon.class;
		case TASK_LOCALISED_ACTIVITY_NAME:
			return this.taskInstances.get(0).getTaskType().getActivity().getName().getClass();
		// Columns 4 and 6 fall through to String.
		case REQUESTED_PROCEDURE_PLAN_STEP_SCHEDULED_TIME:
			return Timestamp.class;
		}

		return clazz;
	}

	public TaskInstance getTaskInstance(int ndx)
	{
		return this.taskInstances.get(ndx);
	}

	/**
	 * Sorts the fetched list in place, ascending by activity id; Collections.sort is stable, so
	 * tasks with the same activity keep the server's order.
	 */
	private List<TaskInstance> sortTaskInstances(List<TaskInstance> taskInstances) {
		Comparator<TaskInstance> comparator = new Comparator<TaskInstance>() {

			@Override
			public int compare(TaskInstance o1, TaskInstance o2) {
				Long activityId1 = o1.getTaskType().getActivity().getId();
				Long activityId2 = o2.getTaskType().getActivity().getId();
				
				// For activity ids 3 and 8 this returns -1; equal ids are compared with equals,
				// not ==, because the values are boxed.
				return activityId1 < activityId2 ? -1 : (activityId1.equals(activityId2) ? 0 : 1);
			}
		};
		Collections.sort(taskInstances, comparator);
		return taskInstances;
	}

	/**
	 * Asks the platform's retrieve service for a snapshot of the tasks with the given ids, loaded
	 * as the type info describes, and returns the snapshot's root objects.
	 */
	private List<TaskInstance> getTasksFromServer(Set<Long> taskIds, RisTaskInstanceTypeInfo typeInfo) {
		IRequestedProcedureAndTaskRetrieveService risTaskRetrieveService = (IRequestedProcedureAndTaskRetrieveService) JRisPlatform.getPlatform()
				.getService(IRequestedProcedureAndTaskRetrieveService.class);
		Snapshot snapshot = risTaskRetrieveService.retrieveRisTasks(taskIds, typeInfo.toString());
		return DataAccessService.getRootObjects(snapshot);
	}

	/**
	 * Lists the associations loaded: activity and context display names, responsibles and excluded
	 * responsibles, the plan step, and requested procedures down to the acquisition room that
	 * getValueAt and getRoom read. The task-details select clause is then added.
	 */
	private RisTaskInstanceTypeInfo getTaskTypeInfo() {
		RisTaskInstanceTypeInfo titi = new RisTaskInstanceTypeInfo();
		titi.addTaskType().addActivity().addLocalisedDisplay();
		titi.addActivityContext().addLocalisedDisplay();
		titi.addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		titi.addResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addName();
		titi.addResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addMaidenName();
		titi.addExcludedResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addName();
		titi.addExcludedResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addMaidenName();
		titi.addExcludedResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
		titi.addRequestedProcedurePlanStep();
		titi.addRequestedProcedures().addTaskInstances().addTaskType().addActivity();
		titi.addRequestedProcedures().addScheduledProcedureStepLinks().addScheduledProcedureStep().addAcquisitionRoom();
		TaskDetailsModel.addSelectclause(titi);
		return titi;
	}

}
