/*
 * Turns server-side actions into client QC executors, choosing the executor kind from each
 * action's extensions. generateExecutor finds the requested procedure whose primary key matches,
 * reads the EXECUTOR and READING_TASK extensions, and returns at most one executor without storing
 * it. addQCSegmentActions instead adds segment executors straight into the caller's collection.
 * Both consult the collection passed in to avoid a second executor for a reading task already
 * covered. requestedProcedureBased is forwarded to the executors or used to narrow their selected
 * procedures.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCSegmentStandaloneExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCStandaloneExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCTaskExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCVerifyReportExecutor;
import com.renvorio.ris.client.lta.qctools.executors.PerformQCTaskExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.actionprovider.Action;
import com.renvorio.ris.common.actionprovider.ActionExtensionKey;
import com.renvorio.ris.common.actionprovider.ActionProviderExtension;
import com.renvorio.ris.common.actionprovider.QCExecutionValue;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Provides executors for qc actions
 */
public class QCExecutorGenerator {

    /**
     * Adds one segment executor per action in v for the procedure keyed k, and nothing when no
     * procedure matches.
     */
    void addQCSegmentActions(ActionContext actionContext,
                             List<RequestedProcedure> requestedProcedures,
                             boolean requestedProcedureBased,
                             Collection<AbstractQCExecutor> qcSegmentExecutors,
                             Long k, List<? extends Action> v) {
        // k.equals needs getPrimaryKey to return an equal Long; a key of another type never
        // matches.
        RequestedProcedure requestedProcedure = requestedProcedures.stream().filter(rp -> k.equals(rp.getPrimaryKey())).findFirst().orElse(null);


        if (requestedProcedure != null) {
            v.forEach(apAction -> {
                ActionProviderExtension readingTaskExtension = apAction.getExtensions().stream().filter(extension -> ActionExtensionKey.READING_TASK.name().equals(extension.getKey())).findFirst().orElse(null);
                if (readingTaskExtension != null && readingTaskExtension.getValue() != null) {
                    // Compares the extension text with the task id as a string. Example: value
                    // "42" and an existing segment executor for task 42 skips this action, while
                    // "042" would not match and would add another.
                    if (qcSegmentExecutors.stream()
                            .filter(CreateQCSegmentStandaloneExecutor.class::isInstance)
                            .filter(executor -> executor.getTaskInstance() != null)
                            .anyMatch(executor -> readingTaskExtension.getValue().equals(String.valueOf(executor.getTaskInstance().getId())))) {
                        return;
                    }
                    // new Long parses the value and throws NumberFormatException for non-numeric
                    // text.
                    qcSegmentExecutors.add(new CreateQCSegmentStandaloneExecutor(requestedProcedure, new Long(readingTaskExtension.getValue()),
                            actionContext, QCActionProvider.hasMultiProcedureReport(requestedProcedure), requestedProcedureBased));
                } else {
                    // Actions without a reading task skip the duplicate check and add a
                    // procedure-only executor each time.
                    qcSegmentExecutors.add((new CreateQCSegmentStandaloneExecutor(requestedProcedure,
                            actionContext, QCActionProvider.hasMultiProcedureReport(requestedProcedure), requestedProcedureBased)));
                }
            });
        }
    }

    /**
     * Returns at most one executor and leaves adding it to the caller; executors is read only by
     * the CREATE_QC_TASK duplicate check.
     */
    Optional<AbstractQCExecutor> generateExecutor(ActionContext actionContext,
                                                  List<RequestedProcedure> requestedProcedures,
                                                  Collection<AbstractQCExecutor> executors,
                                                  boolean requestedProcedureBased,
                                                  Long k, Action apAction) {
        RequestedProcedure requestedProcedure = requestedProcedures.stream()
                .filter(rp -> k.equals(rp.getPrimaryKey()))
                .findFirst()
                .orElse(null);
        if (requestedProcedure == null) {
            return Optional.empty();
        }

        // An action without an EXECUTOR extension produces no executor.
        ActionProviderExtension executorExtension = getActionProviderExtension(apAction, ActionExtensionKey.EXECUTOR);
        if (executorExtension == null) {
            return Optional.empty();
        }
        // Null when the action carries no READING_TASK extension or its value is null.
        Long readingTaskId = getReadingTaskId(apAction);
        return generateQCExecutors(executors, actionContext, requestedProcedure, requestedProcedureBased, executorExtension, readingTaskId);
    }

    private Optional<AbstractQCExecutor> generateQCExecutors(Collection<AbstractQCExecutor> executors, ActionContext actionContext, RequestedProcedure requestedProcedure, boolean requestedProcedureBased, ActionProviderExtension executorExtension, Long readingTaskId) {
        // valueOf throws IllegalArgumentException when the extension value is not a
        // QCExecutionValue constant name.
        switch (QCExecutionValue.valueOf(executorExtension.getValue())) {
            case PERFORM_QC:
                // Performing QC needs a reading task; without one this action contributes nothing.
                if (readingTaskId == null) {
                    return Optional.empty();
                }
                PerformQCTaskExecutor performQCExecutor = new PerformQCTaskExecutor(actionContext, readingTaskId);
                if (requestedProcedureBased) {
                    // When procedure-based, the executor is narrowed to this single procedure.
                    performQCExecutor.setSelectedRequestedProcedures(Collections.singleton(requestedProcedure));
                }
                return Optional.of(performQCExecutor);
            case CREATE_QC_TASK:
                if (readingTaskId != null) {
                    // Example: reading task 42 already covered by a CreateQCTaskExecutor for task
                    // 42 returns empty. Two procedures of one reading task therefore yield one
                    // create-task executor.
                    if (executors.stream().filter(CreateQCTaskExecutor.class::isInstance)
                            .filter(executor -> executor.getTaskInstance() != null)
                            .anyMatch(executor -> executor.getTaskInstance().getId() == readingTaskId.longValue())) {
                        return Optional.empty();
                    }
                    return Optional.of(new CreateQCTaskExecutor(readingTaskId, actionContext));
                }
                return Optional.empty();
            case CREATE_QC_STANDALONE:
                // Standalone and verify-report executors need no reading task and are created
                // whenever the procedure was found.
                return Optional.of(new CreateQCStandaloneExecutor(requestedProcedure, actionContext));
            case CREATE_QC_VERIFY_REPORT:
                return Optional.of(new CreateQCVerifyReportExecutor(requestedProcedure, actionContext,
                        QCActionProvider.hasMultiProcedureReport(requestedProcedure), requestedProcedureBased));
            default:
                // Any other QCExecutionValue constant produces no executor.
                return Optional.empty();
        }
    }

    private Long getReadingTaskId(Action apAction) {
        ActionProviderExtension readingTaskExtension =
                getActionProviderExtension(apAction, ActionExtensionKey.READING_TASK);
        // Parses the extension value as a Long: a missing extension or null value gives null,
        // while non-numeric text throws NumberFormatException.
        Long readingTask =
                Optional.ofNullable(readingTaskExtension)
                        .map(ActionProviderExtension::getValue)
                        .map(Long::new)
                        .orElse(null);
        return readingTask;
    }

    private ActionProviderExtension getActionProviderExtension(Action apAction,
                                                               ActionExtensionKey executor) {
        // Returns the first extension whose key equals the given enum constant's name, or null
        // when none matches.
        return apAction.getExtensions().stream()
                .filter(extension -> executor.name().equals(extension.getKey()))
                .findFirst().orElse(null);
    }
}
