/*
 * Stand-in for the host platform's access to the server-side actions of tasks and requested procedures, cached per
 * action context. For each object every action identifier is given; it is potentially allowed when the setting
 * "ris.permissions" names it (or is "*"); start, resume and continue are given only as the task's state allows them
 * to the current user, and never for a discussion task (the conference's discussion actions start it); print and
 * export only to a print and export task; an ad-hoc addendum only where a report is; an ended task gives none of the
 * actions on its run (assign, pause, reset, cancel, decisions), one not in progress no pause and no decision. A task's
 * actions carry the task and its procedures; a procedure gets one action per identifier (but those bound to a task:
 * assign, assign to me, start, resume, continue, print and export) and one per identifier and task. QC actions carry
 * the QC execution and the open reading task they go through as extensions.
 */
package com.renvorio.ris.client.platform.actioncache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.Action;
import com.renvorio.ris.common.actionprovider.ActionExtensionKey;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.ActionProviderExtension;
import com.renvorio.ris.common.actionprovider.QCExecutionValue;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.task.State;

public class ActionProviderHelper {

	public enum PermissionCheck {
		/** Only potentially allowed actions count. */
		CHECK,
		/** Any action of the identifier counts. */
		NONE
	}

	public enum MultiSelection {
		/** Every selected object must have the action. */
		ALL,
		/** One selected object having the action is enough. */
		ANY
	}

	static final String TASK = "task";
	static final String REQUESTED_PROCEDURE = "requestedProcedure";

	private static final String TASK_TYPE = RisTaskInstanceTypeInfo.MetaData.TYPE.getName();
	private static final String PROCEDURE_TYPE = RequestedProcedureTypeInfo.MetaData.TYPE.getName();

	/** The actions a study offers only for one of its tasks (they carry the task). */
	private static final Set<ActionIdentifier> TASK_BOUND = EnumSet.of(ActionIdentifier.ASSIGN, ActionIdentifier.ASSIGN_TO_ME,
			ActionIdentifier.START, ActionIdentifier.RESUME, ActionIdentifier.CONTINUE, ActionIdentifier.PRINT_AND_EXPORT);

	/** The actions on a task's run (hand it on, halt it, decide it): none once the task has ended. */
	private static final Set<ActionIdentifier> ON_THE_RUN = EnumSet.of(ActionIdentifier.ASSIGN, ActionIdentifier.ASSIGN_TO_ME,
			ActionIdentifier.PAUSE, ActionIdentifier.RESET, ActionIdentifier.CANCEL_ADDENDUM_QC_UNSIGN_REPORT,
			ActionIdentifier.NO_REPORT_NEEDED, ActionIdentifier.PRINT_AND_EXPORT, ActionIdentifier.SIGN_OFF,
			ActionIdentifier.SIGN_OFF_LATER, ActionIdentifier.TO_CORRECTIONIST, ActionIdentifier.REMOVE_REPORT);

	/** The actions only a task in progress gives (halt it, decide it): a paused task is resumed first. */
	private static final Set<ActionIdentifier> IN_PROGRESS = EnumSet.of(ActionIdentifier.PAUSE, ActionIdentifier.NO_REPORT_NEEDED,
			ActionIdentifier.SIGN_OFF, ActionIdentifier.SIGN_OFF_LATER, ActionIdentifier.TO_CORRECTIONIST, ActionIdentifier.REMOVE_REPORT);

	private static final ActionProviderHelper instance = new ActionProviderHelper();

	public static ActionProviderHelper instance() {
		return instance;
	}

	/** Accepts potentially allowed actions of the identifier whose task (when an activity is given) is of that activity. */
	public static Predicate<Action> filterAction(ActionIdentifier identifier, String activityName) {
		return action -> action.isPotentiallyAllowed() && action.getIdentifier() == identifier
				&& (activityName == null || activityName.equalsIgnoreCase(activityOf(action.getInvolvedTaskId())));
	}

	/** Per object id, the object's actions. */
	public Map<Long, Set<? extends Action>> getMultiActions(Collection<?> objects, String cacheName) {
		Map<Long, Set<? extends Action>> result = new HashMap<>();
		for (Object object : objects) {
			if (object instanceof DataObject) {
				result.put(idOf((DataObject) object), actionsOf((DataObject) object, cacheName));
			}
		}
		return result;
	}

	/** The actions of the identifier of all the objects. */
	@SuppressWarnings("unchecked")
	public <A extends Action> Set<A> getMultiActions(Collection<?> objects, String cacheName, ActionIdentifier identifier) {
		Set<A> result = new LinkedHashSet<>();
		for (Set<? extends Action> actions : getMultiActions(objects, cacheName).values()) {
			for (Action action : actions) {
				if (action.getIdentifier() == identifier) {
					result.add((A) action);
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public <A extends Action> Set<A> getSingleSelectionActionInCache(DataObject object, String cacheName) {
		return (Set<A>) actionsOf(object, cacheName);
	}

	/** Computes and caches the actions of the objects ahead of use. */
	public void lazyLoadActions(Collection<?> objects, String cacheName) {
		getMultiActions(objects, cacheName);
	}

	/** Whether the action is offered for the objects of that kind ("task" or "requestedProcedure") and ids. */
	public boolean needActionsCreation(List<Long> ids, String providerCode, ActionContext actionContext, String type,
			ActionIdentifier identifier, String taskActivity, PermissionCheck permissionCheck, MultiSelection selection) {
		if (ids == null || ids.isEmpty()) {
			return false;
		}
		String typeName = TASK.equals(type) ? TASK_TYPE : PROCEDURE_TYPE;
		int having = 0;
		for (Long id : ids) {
			DataObject object = id == null ? null : InMemoryServer.getInstance().get(typeName, id);
			boolean has = false;
			if (object != null) {
				for (Action action : actionsOf(object, actionContext.getCacheName())) {
					if (action.getIdentifier() == identifier
							&& (permissionCheck != PermissionCheck.CHECK || action.isPotentiallyAllowed())
							&& (taskActivity == null || taskActivity.equalsIgnoreCase(activityOf(action.getInvolvedTaskId())))) {
						has = true;
						break;
					}
				}
			}
			if (has) {
				having++;
			} else if (selection == MultiSelection.ALL) {
				return false;
			}
		}
		return having > 0;
	}

	public void clearActionCache(String cacheName, DataObject object, String providerCode) {
		ActionProviderCache.getInstance(cacheName).clearActionCacheByID(String.valueOf(idOf(object)), providerCode, kindOf(object));
	}

	public void clearAllActionCache(String cacheName) {
		ActionProviderCache.getInstance(cacheName).clear();
	}

	private Set<Action> actionsOf(DataObject object, String cacheName) {
		String kind = kindOf(object);
		Long id = idOf(object);
		ActionProviderCache cache = ActionProviderCache.getInstance(cacheName);
		Set<Action> actions = cache.get(kind, id);
		if (actions == null) {
			actions = computeActions(object, kind, id);
			cache.put(kind, id, actions);
		}
		return actions;
	}

	private static Set<Action> computeActions(DataObject object, String kind, Long id) {
		Set<Action> actions = new LinkedHashSet<>();
		Set<ActionIdentifier> identifiers = EnumSet.allOf(ActionIdentifier.class);
		String study = TASK.equals(kind) ? "requestedProcedures." : "";
		// Only a patient known from DICOM alone (not reconciled yet) can be reconciled.
		if (!InMemoryServer.valuesAt(object, study + "serviceRequest.patient.dicomBased").contains(Boolean.TRUE)) {
			identifiers.remove(ActionIdentifier.PATIENT_RECONCILIATION);
		}
		// Only a study with a report (or a task on one) can get an ad-hoc addendum.
		if (InMemoryServer.valuesAt(object, study + "agilityReportStudies.report").isEmpty()) {
			identifiers.removeAll(EnumSet.of(ActionIdentifier.CREATE_ADDENDUM_READING, ActionIdentifier.START_ADDENDUM_READING));
		}
		if (TASK.equals(kind)) {
			List<Long> procedureIds = idsAt(object, RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES);
			Long readingTask = isOpenReading(InMemoryServer.getInstance().get(TASK_TYPE, id)) ? id
					: procedureIds.isEmpty() ? null : openReadingTask(procedureIds.get(0));
			for (ActionIdentifier identifier : identifiers) {
				if (appliesTo(identifier, id)) {
					actions.add(new TaskAction(identifier, isAllowed(identifier), id, procedureIds, qcExtensions(identifier, readingTask)));
				}
			}
		} else if (REQUESTED_PROCEDURE.equals(kind)) {
			List<Long> taskIds = idsAt(object, RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
			Long readingTask = openReadingTask(id);
			for (ActionIdentifier identifier : identifiers) {
				boolean allowed = isAllowed(identifier);
				List<ActionProviderExtension> extensions = qcExtensions(identifier, readingTask);
				if (!TASK_BOUND.contains(identifier)) {
					actions.add(new RequestedProcedureAction(identifier, allowed, id, null, extensions));
				}
				for (Long taskId : taskIds) {
					if (appliesTo(identifier, taskId)) {
						actions.add(new RequestedProcedureAction(identifier, allowed, id, taskId, extensions));
					}
				}
			}
		}
		return actions;
	}

	/**
	 * The extensions of a QC action: with an open reading task, QC goes through it (READING_TASK; start = perform QC
	 * on it, create = a QC task from it); without one, QC is a standalone QC workflow of the study. Other actions: none.
	 */
	private static List<ActionProviderExtension> qcExtensions(ActionIdentifier identifier, Long readingTask) {
		QCExecutionValue execution;
		switch (identifier) {
		case START_QC:
			execution = readingTask != null ? QCExecutionValue.PERFORM_QC : QCExecutionValue.CREATE_QC_STANDALONE;
			break;
		case CREATE_QC:
			execution = readingTask != null ? QCExecutionValue.CREATE_QC_TASK : QCExecutionValue.CREATE_QC_STANDALONE;
			break;
		case QC_DELETE_IMAGES:
			execution = QCExecutionValue.CREATE_QC_STANDALONE;
			break;
		case QC_SEGMENT:
			execution = null;
			break;
		default:
			return null;
		}
		List<ActionProviderExtension> extensions = new ArrayList<>();
		if (execution != null) {
			extensions.add(new ActionProviderExtension(ActionExtensionKey.EXECUTOR.name(), execution.name()));
		}
		if (readingTask != null) {
			extensions.add(new ActionProviderExtension(ActionExtensionKey.READING_TASK.name(), String.valueOf(readingTask)));
		}
		return extensions;
	}

	/** The id of the stored procedure's open reading task, or null. */
	private static Long openReadingTask(Long procedureId) {
		DataObject procedure = procedureId == null ? null : InMemoryServer.getInstance().get(PROCEDURE_TYPE, procedureId);
		if (procedure != null) {
			for (Object task : InMemoryServer.valuesAt(procedure, RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
				if (task instanceof DataObject && isOpenReading((DataObject) task)) {
					return idOf((DataObject) task);
				}
			}
		}
		return null;
	}

	private static boolean isOpenReading(DataObject task) {
		if (task == null) {
			return false;
		}
		Object state = task.get(RisTaskInstanceTypeInfo.MetaData.STATE);
		return "reading".equalsIgnoreCase(activityOf(idOf(task))) && state != State.Completed && state != State.Failed;
	}

	/**
	 * Start, resume and continue are offered as the task's state allows them to the current user: start for a
	 * waiting task they may take, resume for one they paused, continue for one they work on; none for a discussion.
	 */
	private static boolean appliesTo(ActionIdentifier identifier, Long taskId) {
		if (identifier == ActionIdentifier.PRINT_AND_EXPORT && !ActivityName.PrintExport.getName().equalsIgnoreCase(activityOf(taskId))) {
			return false;
		}
		DataObject stored = taskId == null ? null : InMemoryServer.getInstance().get(TASK_TYPE, taskId);
		if (identifier != ActionIdentifier.START && identifier != ActionIdentifier.RESUME && identifier != ActionIdentifier.CONTINUE) {
			return !(ON_THE_RUN.contains(identifier) && stored instanceof TaskInstance && (((TaskInstance) stored).hasEnded()
					|| IN_PROGRESS.contains(identifier) && !((TaskInstance) stored).isStarted()));
		}
		if (!(stored instanceof TaskInstance) || ((TaskInstance) stored).isDiscussion()) {
			return false;
		}
		TaskInstance task = (TaskInstance) stored;
		Performer me = WorkflowContext.getInstance().getCurrentPerformer();
		if (identifier == ActionIdentifier.RESUME) {
			return task.canResume(me);
		}
		if (identifier == ActionIdentifier.CONTINUE) {
			return task.isStartedByCurrentUser();
		}
		return task.canStart(me) && !task.isPaused();
	}

	private static boolean isAllowed(ActionIdentifier identifier) {
		List<String> permissions = HostSettings.getList("ris.permissions");
		return permissions.contains("*") || permissions.contains(identifier.name());
	}

	private static String kindOf(DataObject object) {
		String typeName = object.getType().getName();
		if (TASK_TYPE.equals(typeName)) {
			return TASK;
		}
		if (PROCEDURE_TYPE.equals(typeName)) {
			return REQUESTED_PROCEDURE;
		}
		return typeName;
	}

	private static String activityOf(Long taskId) {
		if (taskId == null) {
			return null;
		}
		DataObject task = InMemoryServer.getInstance().get(TASK_TYPE, taskId);
		if (task == null) {
			return null;
		}
		List<Object> names = InMemoryServer.valuesAt(task, RisTaskInstanceTypeInfo.MetaData.ACTIVITYNAME);
		if (names.isEmpty()) {
			names = InMemoryServer.valuesAt(task, "taskType.activity.name");
		}
		return names.isEmpty() ? null : String.valueOf(names.get(0));
	}

	private static List<Long> idsAt(DataObject object, String path) {
		List<Long> ids = new ArrayList<>();
		for (Object value : InMemoryServer.valuesAt(object, path)) {
			Long id = value instanceof DataObject ? idOf((DataObject) value) : null;
			if (id != null) {
				ids.add(id);
			}
		}
		return ids;
	}

	static Long idOf(DataObject object) {
		Object identity = object.getIdentity();
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? ((Number) key).longValue() : null;
	}
}
