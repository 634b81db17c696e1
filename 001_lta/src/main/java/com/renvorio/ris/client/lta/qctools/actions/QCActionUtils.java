/*
 * Works out which QC menu actions apply to a selection and fills collections supplied by the
 * caller with executor objects. getExecutorsForTaskInstances gathers the distinct requested
 * procedures of the given tasks and passes them to getExecutorsForRequestedProcedures. For each
 * non-external procedure, that method looks at its assigned, in-progress or pending tasks of the
 * listed activities. An open qc-segment task yields nothing, an open qc task yields a
 * PerformQCTaskExecutor, another open task yields create-QC executors, and no open task yields
 * standalone or verify-report executors. isPerformQCTaskPotentiallyAllowed separately checks four
 * permissions.
 */
package com.renvorio.ris.client.lta.qctools.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCSegmentStandaloneExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCStandaloneExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCTaskExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCVerifyReportExecutor;
import com.renvorio.ris.client.lta.qctools.executors.PerformQCTaskExecutor;
import com.renvorio.ris.client.lta.qctools.executors.StartQCTaskExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureHelper;
import com.renvorio.ris.common.workflow.task.State;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class QCActionUtils {

	public static void getExecutorsForTaskInstances(
			Collection<TaskInstance> taskInstances,
			ActionContext actionContext,
			Collection<AbstractQCExecutor> startQCExecutors,
			Collection<AbstractQCExecutor> createQCExecutors,
			Collection<AbstractQCExecutor> deleteImagesExecutors,
            Collection<AbstractQCExecutor> qcSegmentExecutors
	) {
		// A HashSet collapses procedures shared by several tasks, so each procedure is examined
		// once. Passing null for any output collection skips that kind of executor.
		Set<RequestedProcedure> requestedProcedures = new HashSet<RequestedProcedure>();
		for (TaskInstance taskInstance : taskInstances) {
			if (!taskInstance.getRequestedProcedures().isEmpty()) {
				for (RequestedProcedure rp : taskInstance.getRequestedProcedures()) {
					requestedProcedures.add(rp);
				}
			}
		}
		getExecutorsForRequestedProcedures(requestedProcedures, actionContext, startQCExecutors,
                                           createQCExecutors, deleteImagesExecutors, qcSegmentExecutors, false);
	}

	public static void getExecutorsForRequestedProcedures(
			Collection<RequestedProcedure> requestedProcedures,
			ActionContext actionContext,
			Collection<AbstractQCExecutor> startQCExecutors,
			Collection<AbstractQCExecutor> createQCExecutors,
			Collection<AbstractQCExecutor> deleteImagesExecutors,
			Collection<AbstractQCExecutor> qcSegmentExecutors,
            boolean requestedProcedureBased
			)
	{
		// Several procedures can share one reading task, and this set makes sure that task
		// produces create executors only for the first procedure that reaches it.
		Set<Long> taskIdsAlreadyProcessed = new HashSet<Long>();
		for (RequestedProcedure requestedProcedure : requestedProcedures){
			if(requestedProcedure.isExternal()){
				continue; // ignore external RPs
			}
			AbstractQCExecutor executor = null;
            AbstractQCExecutor qcSegmentExecutor = null;
			// Only tasks whose activity is in this list and whose state is Assigned, InProgress or
			// Pending count as open for the decision below.
			Set<TaskInstance> inProgressReadingTasks = RequestedProcedureHelper.getTaskInstances(requestedProcedure, 
					Collections.unmodifiableList(
							Arrays.asList("reading", "report approval", "qc", "qc-segment", "review", "transcribe dictation", "correction", "addendum reading")), 
					Arrays.asList(State.Assigned, State.InProgress, State.Pending));
			if(!inProgressReadingTasks.isEmpty()) {
				if(hasQCSegmentTask(inProgressReadingTasks)){
					continue; // no action available if there is QC Segment Task present
				}
				boolean hasQCTask = hasQCTask(inProgressReadingTasks);
                if (hasQCTask) {
					// Delete Images menu entry is available only if a QC task is in progress
					TaskInstance readingTask = getQCTaskNoSegment(inProgressReadingTasks);
                    if (deleteImagesExecutors != null) {
                        PerformQCTaskExecutor performQCExecutor = new PerformQCTaskExecutor(actionContext, readingTask);
                        // When requestedProcedureBased is true, the executor is limited to this
                        // one procedure rather than every procedure of the task.
                        if (requestedProcedureBased) {
                            performQCExecutor.setSelectedRequestedProcedures(Collections.singleton(requestedProcedure));
                        }
                        deleteImagesExecutors.add(performQCExecutor);
                    }
                    continue; // no more actions available
                } else {
                    // if QC task is not available, Create QC should be shown
					TaskInstance readingTask = inProgressReadingTasks.iterator().next();
					// A review task gets no create executors, so the procedure contributes
					// nothing.
					if (!"review".equals(readingTask.getTaskType().getActivity().getName())) {
						if (!taskIdsAlreadyProcessed.contains(readingTask.getId())) {
							taskIdsAlreadyProcessed.add(readingTask.getId());
							// In this branch hasQCTask is false, so a CreateQCTaskExecutor is the
							// one built.
							executor = hasQCTask ? new StartQCTaskExecutor(readingTask, actionContext) : new CreateQCTaskExecutor(readingTask, actionContext);
                            qcSegmentExecutor = new CreateQCSegmentStandaloneExecutor(requestedProcedure, readingTask,
                                                                                      actionContext, hasMultiProcedureReport(requestedProcedure), requestedProcedureBased);
                        }
					}
                }
			} else {
				// Show Create QC
                if (requestedProcedure.getReportInfo().hasOnlyValidatedReports()) {
					executor = new CreateQCVerifyReportExecutor(requestedProcedure, actionContext, hasMultiProcedureReport(requestedProcedure),
                                                                requestedProcedureBased);
				} else {
					executor = new CreateQCStandaloneExecutor(requestedProcedure, actionContext);
				}
                qcSegmentExecutor = new CreateQCSegmentStandaloneExecutor(requestedProcedure, actionContext,
                                                                          hasMultiProcedureReport(requestedProcedure), requestedProcedureBased);
            }
			// Whenever executor is set, qcSegmentExecutor was set in the same branch, so the call
			// on it below has an object.
			if(executor != null) {
                if (requestedProcedureBased) {
                    executor.setSelectedRequestedProcedures(Collections.singleton(requestedProcedure));
                    qcSegmentExecutor.setSelectedRequestedProcedures(Collections.singleton(requestedProcedure));
                }
				// The same executor instance goes into each non-null collection among create,
				// start and delete-images.
				if (createQCExecutors != null) {
					createQCExecutors.add(executor);
				}
				if (startQCExecutors != null) {
					startQCExecutors.add(executor);
				}
				if (deleteImagesExecutors != null) {
					deleteImagesExecutors.add(executor);
				}
			}
            if (qcSegmentExecutor != null && qcSegmentExecutors != null) {
                qcSegmentExecutors.add(qcSegmentExecutor);
            }
        }
	}

    /**
     * This is true only if every linked report covers more than one study, and it is also true
     * when there are no report studies at all. For example, reports covering 2 and 3 studies give
     * true, while 2 and 1 give false.
     */
    private static boolean hasMultiProcedureReport(RequestedProcedure requestedProcedure) {
        return requestedProcedure.getReportStudies().stream()
            .mapToInt(rs -> rs.getReport().getStudies().getSize())
            .allMatch(i -> i > 1);
    }

    private static boolean hasQCTask(Set<TaskInstance> taskInstances) {
		return taskInstances.stream().anyMatch(t -> "qc".equals(t.getTaskType().getActivity().getName()));
    }

    private static boolean hasQCSegmentTask(Set<TaskInstance> taskInstances) {
        return taskInstances.stream().anyMatch(t -> "qc-segment".equals(t.getTaskType().getActivity().getName()));
    }

    /**
     * With several qc tasks, the one returned depends on set iteration order, and an empty match
     * returns null.
     */
    private static TaskInstance getQCTaskNoSegment(Set<TaskInstance> taskInstances) {
        Set<TaskInstance> tasks = taskInstances.stream()
            .filter(t -> "qc".equals(t.getTaskType().getActivity().getName()))
            .collect(Collectors.toSet());
        return tasks.isEmpty() ? null : tasks.iterator().next();
    }

    /**
	 * @return true if any of Perform QC tasks are allowed
	 */
	public static boolean isPerformQCTaskPotentiallyAllowed() {
		// The result is true if the user may potentially hold any one of these four permissions.
		return AccessControlChecker.getInstance().isPotentiallyAllowed("PERM38")
		|| AccessControlChecker.getInstance().isPotentiallyAllowed("PERM238")
		|| AccessControlChecker.getInstance().isPotentiallyAllowed("PERM239")
		|| AccessControlChecker.getInstance().isPotentiallyAllowed("PERM27");
	}

}
