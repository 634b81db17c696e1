/*
 * Sorts a mixed selection of list items into studies and tasks, then either assigns a label
 * directly or opens the label dialog, and finally writes label assignments and removals through
 * the label service on a background worker. The public dialog entry points all lead to showDialog,
 * which refuses external procedures and picks one of two dialog flows depending on whether the
 * caller supplied labels to assign. Both flows open the dialog, then stop if Add was not pressed
 * or no studies were picked, and otherwise hand the chosen sets to
 * assignAndRemoveLabelsInBackground. That worker runs removals before assignments and, when
 * finished, requeries the selected list and each affected label list in both list views.
 */
package com.renvorio.ris.client.lta.labels;

import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddLabelsUtil {

	private static final Logger log = LoggerFactory.getLogger(AddLabelsUtil.class);
	
	/**
	 * Keeps only the items that are studies, in selection order; tasks and other items are
	 * ignored.
	 */
	public static List<RequestedProcedure> getSingleStudies(List<DynamicClientModelObject> selection) {
		return selection.stream()
				.filter(dcmo -> dcmo instanceof RequestedProcedure)
				.map(RequestedProcedure.class::cast)
				.collect(Collectors.toList());
	}

	/**
	 * Collects the studies of tasks that reference exactly one study; tasks with no study or
	 * several studies are dropped.
	 */
	public static List<RequestedProcedure> getStudiesForSingleStudyTasks(List<DynamicClientModelObject> selection) {
		return getStudiesFromTasks(getTasks(selection, task -> task.getRequestedProcedureList().size() == 1));
	}
	
	/**
	 * Flattens the studies of all tasks without removing duplicates, so a study shared by two
	 * tasks appears twice.
	 */
	public static List<RequestedProcedure> getStudiesFromTasks(List<TaskInstance> tasks) {
		return tasks.stream()
				.flatMap(task -> task.getRequestedProcedureList().stream())
				.collect(Collectors.toList());
	}
	
	/**
	 * Lists directly selected studies followed by every study of every selected task, so a study
	 * chosen both directly and through its task appears twice.
	 */
	public static List<RequestedProcedure> getAllStudies(List<DynamicClientModelObject> selection) {
		List<RequestedProcedure> studies = getSingleStudies(selection);
		studies.addAll(getStudiesFromTasks(getTasks(selection)));
		return studies;
	}

	/**
	 * Duplicates from getAllStudies collapse in the HashSet by RequestedProcedure equality, e.g.
	 * study A plus a task with studies A and B gives the list [A, A, B] and a count of 2.
	 */
	public static int getUniqueStudiesCount(List<DynamicClientModelObject> selection) {
		Set<RequestedProcedure> rp = new HashSet<>(getAllStudies(selection));
		return rp.size();
	}
	
	/**
	 * Tasks covering more than one study; assignLabels uses this to decide whether the dialog is
	 * needed.
	 */
	public static List<TaskInstance> getMultiStudyTasks(List<DynamicClientModelObject> selection) {
		return getTasks(selection, task -> task.getRequestedProcedureList().size() > 1);
	}
	
	public static List<TaskInstance> getTasks(List<DynamicClientModelObject> selection) {
		return getTasks(selection, x -> true);
	}
	
	/**
	 * Keeps the TaskInstance items that pass the filter, in selection order.
	 */
	public static List<TaskInstance> getTasks(List<DynamicClientModelObject> selection, Predicate<TaskInstance> filter) {
		return selection.stream()
				.filter(dcmo -> dcmo instanceof TaskInstance)
				.map(TaskInstance.class::cast)
				.filter(filter)
				.collect(Collectors.toList());
	}
	
	/**
	 * The dialog gets the distinct studies of all tasks, e.g. two tasks sharing study A give [A]
	 * rather than [A, A].
	 */
	public static void showDialogForTasks(List<TaskInstance> tasks, List<QueryListRepresentative> labelsToAssign, boolean noselect) {
		List<RequestedProcedure> procedures = tasks.stream()
				.flatMap(ti -> ti.getRequestedProcedureList().stream())
				.distinct()
				.collect(Collectors.toList());
		showDialog(tasks, procedures, labelsToAssign, noselect);
	}
	
	/**
	 * For tasks chosen together with studies: the dialog lists each study of the tasks and each
	 * directly chosen study once.
	 */
	public static void showDialogForTasksAndStudies(List<TaskInstance> tasks, List<RequestedProcedure> studies, List<QueryListRepresentative> labelsToAssign, boolean noselect) {
		showDialog(tasks, studies.stream().distinct().collect(Collectors.toList()), labelsToAssign, noselect);
	}

	public static void showDialogForProcedures(List<RequestedProcedure> procedures, List<QueryListRepresentative> labelsToAssign, boolean noselect) {
		// Passes null for the tasks, so the dialog receives no task list.
		showDialog(null, procedures, labelsToAssign, noselect);
	}
	
	private static void showDialog(List<TaskInstance> tasks, List<RequestedProcedure> procedures, List<QueryListRepresentative> labelsToAssign, boolean noselect) {
		// A single external study cancels the whole request with only a warning: no dialog is
		// shown and nothing is changed.
		if (procedures.stream().anyMatch(RequestedProcedure::isExternal)) {
			log.warn("Show labels dialog not possible if any external procedure provided");
			return;
		}
		
		// An empty label list means the user chooses labels in the dialog; otherwise the caller's
		// labels are fixed and the user only picks studies.
		if (labelsToAssign.isEmpty()) {
			showDialogWithoutLabelsToAssign(tasks, procedures, noselect);
		}
		else {
			showDialogWithLabelsToAssign(tasks, procedures, labelsToAssign, noselect);
		}
	}

	private static void showDialogWithoutLabelsToAssign(List<TaskInstance> tasks, List<RequestedProcedure> procedures, boolean noselect) {
		// The labels already on the studies come from the query-list service and are shown in the
		// dialog, and removal is offered only when exactly one study is involved.
		List<QueryListRepresentative> assignedLabels = Collections.unmodifiableList(getLabelsAssignedToAllStudies(procedures));
		boolean allowLabelRemoval = procedures.size() == 1;
		
		AddLabelsDialogController dialogController = openAddLabelsDialogController(tasks, procedures, Collections.emptyList(), noselect, assignedLabels, allowLabelRemoval);
		// Cancelling or closing the dialog without Add ends the flow with no change.
		if (!dialogController.isAddPressed()) {
			return;
		}

		Set<RequestedProcedure> selectedStudies = dialogController.getSelectedProcedures();
		if (selectedStudies.isEmpty()) {
			return;
		}
		
		// Copying the selected labels into a set collapses duplicates and makes the contains
		// checks below cheap.
		assignAndRemoveLabels(assignedLabels, allowLabelRemoval, selectedStudies, new HashSet<>(dialogController.getSelectedLabels()));
	}

	/**
	 * With removal allowed, the selection is the full desired label set of the single study, e.g.
	 * assigned {X, Y} and selected {Y, Z} remove {X} and send {Y, Z} for assignment, Y included
	 * again; the worker starts only when there is something to assign or remove.
	 */
	private static void assignAndRemoveLabels(List<QueryListRepresentative> assignedLabels,
											  boolean allowLabelRemoval,
											  Set<RequestedProcedure> selectedStudies,
											  Set<QueryListRepresentative> selectedLabelsToAssign) {
		// The special case for a single study
		// then the checkboxes in the "assigned labels" section define wether the labels will be removed or not
		if (allowLabelRemoval) {
			Set<QueryListRepresentative> removeLabels = assignedLabels.stream()
					.filter(l -> !selectedLabelsToAssign.contains(l))
					.collect(Collectors.toSet());
			if (!selectedLabelsToAssign.isEmpty() || !removeLabels.isEmpty()) {
				assignAndRemoveLabelsInBackground(selectedLabelsToAssign, removeLabels, selectedStudies);
			}
		}
		// The general case where several studies are selected in the add label dialog
		else if (!selectedLabelsToAssign.isEmpty()) {
			assignAndRemoveLabelsInBackground(selectedLabelsToAssign, Collections.emptySet(), selectedStudies);
		}
	}

	private static void showDialogWithLabelsToAssign(List<TaskInstance> tasks, List<RequestedProcedure> procedures, List<QueryListRepresentative> labelsToAssign, boolean noselect) {
		boolean allowLabelRemoval = procedures.size() == 1;
		
		// No assigned labels are passed because the labels are fixed by the caller; the user only
		// chooses which studies receive them.
		AddLabelsDialogController dialogController = openAddLabelsDialogController(tasks, procedures, labelsToAssign, noselect, Collections.emptyList(), allowLabelRemoval);
		if (!dialogController.isAddPressed()) {
			return;
		}

		Set<RequestedProcedure> selectedStudies = dialogController.getSelectedProcedures();
		if (selectedStudies.isEmpty()) {
			return;
		}
		
		if (!labelsToAssign.isEmpty()) {
			assignAndRemoveLabelsInBackground(new HashSet<>(labelsToAssign), Collections.emptySet(), selectedStudies);
		}
	}

	private static AddLabelsDialogController openAddLabelsDialogController(List<TaskInstance> tasks,
			List<RequestedProcedure> procedures, List<QueryListRepresentative> labelsToAssign, boolean noselect, List<QueryListRepresentative> assignedLabel,
			boolean allowLabelRemoval) {
		// The dialog is told whether it may remove labels, which labels are already assigned,
		// whether the labels are open for choice (empty labelsToAssign), and the noselect flag;
		// tasks and procedures are set before initialize, and open receives the parent frame's
		// bounds.
		AddLabelsDialogController dialogController = new AddLabelsDialogController(allowLabelRemoval, assignedLabel, labelsToAssign.isEmpty(), noselect);
		dialogController.setResizingFactor(1.0d);
		dialogController.setSelectedTasks(tasks);
		dialogController.setProcedures(procedures);
		dialogController.initialize();

		Rectangle bounds = JRisPlatform.getPlatform().getParentFrame().getBounds();
		dialogController.open(true, bounds);
		return dialogController;
	}

	/**
	 * Assigns one label to the given studies without a dialog; an empty list does nothing, and the
	 * set sends each study only once.
	 */
	public static void assignLabel(QueryListRepresentative qlr, List<RequestedProcedure> studies) {
		if (studies.isEmpty()) {
			return;
		}
		assignAndRemoveLabelsInBackground(Collections.singleton(qlr), Collections.emptySet(), new HashSet<>(studies));
	}
	
	/**
	 * If no selected task covers several studies, the label goes straight to the directly selected
	 * studies and to the studies of single-study tasks; otherwise the dialog opens with this label
	 * fixed, e.g. a task with studies A and B triggers the dialog, a task with only A does not.
	 */
	public static void assignLabels(QueryListRepresentative qlr, List<DynamicClientModelObject> selection) {
		if (getMultiStudyTasks(selection).isEmpty()) {
			List<RequestedProcedure> studies = getSingleStudies(selection);
			studies.addAll(getStudiesForSingleStudyTasks(selection));
			if (!studies.isEmpty()) {
				assignLabel(qlr, studies);
			}
		}
		else {
			List<TaskInstance> allTasks = getTasks(selection);
			if (!allTasks.isEmpty()) {
				showDialogForTasksAndStudies(allTasks, getAllStudies(selection), Collections.singletonList(qlr), false);
			}
		}
	}
	
	private static void assignAndRemoveLabelsInBackground(Set<QueryListRepresentative> labelsToAssign, Set<QueryListRepresentative> labelsToRemove, Set<RequestedProcedure> studies) {
		// Requires the event dispatch thread; service calls then run on the worker thread, and
		// done() runs back on the event thread.
		Assert.isEDT();
		
		new SwingWorker<Set<QueryList>, Void>() {
			@Override
			protected Set<QueryList> doInBackground() {
				Set<QueryList> queryLists = new HashSet<>();
				// The session user is the acting user for every assignment and removal call.
				ObjectReference userRef = JRisPlatform.getPlatform().getSession().getUser().getObjectReference();

				// Removals run before assignments, and the query lists touched by both are merged
				// into one set so each list is requeried only once.
				queryLists.addAll(removeLabels(labelsToRemove, userRef, studies));
				queryLists.addAll(assignLabels(labelsToAssign, userRef, studies));

				return queryLists;
			}

			@Override
			protected void done() {
				try {
					// get() rethrows any failure from doInBackground wrapped in an
					// ExecutionException; the catch turns it into a RuntimeException on the event
					// thread, so the views are not refreshed after a failure.
					Set<QueryList> queryLists = get();
					// The currently selected list is taken from the activities overview or, if
					// that has none, from the labels workspace, and is requeried in both views
					// before the touched label lists.
					QueryList selectedQl = ActivitiesOverviewsController.getInstance().getSelectedQueryList();
					if (selectedQl == null) {
						selectedQl = LabelsWorkspaceComponent.getInstance().getSelectedQueryList();
					}
					if (selectedQl != null) {
						ActivitiesOverviewsController.getInstance().requeryCollectionList(selectedQl);
						LabelsWorkspaceComponent.getInstance().requeryCollectionList(selectedQl);
					}
					
					for (QueryList ql : queryLists) {
						ActivitiesOverviewsController.getInstance().requeryCollectionList(ql);
						LabelsWorkspaceComponent.getInstance().requeryCollectionList(ql);
					}
					
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.execute();
	}
	
	/**
	 * Makes one service call per label and study pair, e.g. 2 labels on 3 studies make 6 calls,
	 * and collects each label's list for the later refresh.
	 */
	private static Set<QueryList> assignLabels(Set<QueryListRepresentative> labelsToAssign, ObjectReference userRef, Set<RequestedProcedure> studies) {
		Set<QueryList> queryLists = new HashSet<>();
		for (QueryListRepresentative representative : labelsToAssign) {
			// The label is addressed by an object reference built from the Label type and the
			// representative's label key.
			ObjectReference labelRef = new ObjectReference(TypeHelper.INSTANCE.getType(Label.class), new LongIdentity(representative.getLabelKey()));

			for (DynamicClientModelObject item : studies) {
				((ILabelService)JRisPlatform.getPlatform().getService(ILabelService.class))
				.assignLabel(userRef, labelRef, item.getObjectReference());
			}
			
			queryLists.add(ListAreaCache.getListForLabel(representative));
		}
		return queryLists;
	}
	
	private static Set<QueryList> removeLabels(Set<QueryListRepresentative> labelsToRemove, ObjectReference userRef, Set<RequestedProcedure> studies) {
		Set<QueryList> queryLists = new HashSet<>();
		for (QueryListRepresentative representative : labelsToRemove) {
			ObjectReference labelRef = new ObjectReference(TypeHelper.INSTANCE.getType(Label.class), new LongIdentity(representative.getLabelKey()));
			// Unlike assignment, removal makes a single service call per label that carries the
			// references of all studies.
			List<ObjectReference> toBeRemoved = studies.stream() 
					.map(DynamicClientModelObject:: getObjectReference)
					.collect(Collectors.toList());
			((ILabelService)JRisPlatform.getPlatform().getService(ILabelService.class)).removeLabelAssignments(userRef, labelRef, toBeRemoved);
			queryLists.add(ListAreaCache.getListForLabel(representative));
		}
		return queryLists;
	}

	private static List<QueryListRepresentative> getLabelsAssignedToAllStudies(List<RequestedProcedure> studies) {
		// Asks the query-list service in one call which label lists the studies carry, passing
		// their object references.
		List<ObjectReference> studyRefs = studies.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toList());
		return ((IQueryListService)JRisPlatform.getPlatform().getService(IQueryListService.class)).getLabeledListsForStudies(studyRefs);
	}
}
