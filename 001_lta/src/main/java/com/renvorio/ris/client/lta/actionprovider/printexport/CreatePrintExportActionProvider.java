/*
 * Offers one print-and-export workflow action, wrapped in a print action group, in popup and
 * "more" menus when exactly one item is selected. A selected requested procedure qualifies if it
 * is not external and passes the CREATE_PRINT_AND_EXPORT permission check. A selected task
 * qualifies by passing the same check for the task, and then contributes all of its requested
 * procedures. The qualifying procedures' object references go into a workflow variable map, and
 * the map, the context and the procedure list are passed together to the workflow.
 */
package com.renvorio.ris.client.lta.actionprovider.printexport;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.lta.actions.PrintActionGroup;
import com.renvorio.ris.client.lta.printexport.CreatePrintExportWorkflow;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.Action;

public class CreatePrintExportActionProvider implements IModelObjectActionProvider {

    @Override
    public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
            final ActionCategory usage) {

        // Only POPUP and MORE can produce the action; every other category goes straight to the
        // empty list below.
        switch (usage) {
            case POPUP:
            case MORE:
                final Optional<CreatePrintExportWorkflow> optionalAction =
                getCreatePrintExportWorkflowAction(dataProvider, actionContext);
            // If no action is available, control falls through into the empty default case, so the
            // method still ends with the empty list.
            if (optionalAction.isPresent()) {
                return Collections.singletonList(new PrintActionGroup(optionalAction.get()));
            }
            default:
        }

        return Collections.emptyList();
    }

    private Optional<CreatePrintExportWorkflow> getCreatePrintExportWorkflowAction(
            final ActionDataProvider dataProvider, final ActionContext actionContext) {
        final List<DynamicClientModelObject> selectedItems = dataProvider.getSelection();
        // A selection of zero items, or of two or more, yields no action, so multi-select never
        // offers this workflow.
        if (selectedItems.size() == 1) {
            final DynamicClientModelObject selectedItem = selectedItems.get(0);
            final List<RequestedProcedure> availableProcedures = new ArrayList<>();
            if (selectedItem instanceof RequestedProcedure) {
                final RequestedProcedure procedure = (RequestedProcedure) selectedItem;
                // External procedures are rejected before the permission builder is used; the
                // check is built with this one procedure as its selection.
                if (!procedure.isExternal() && ActionProviderUtil.getInstance().canPerformAction(ActionProviderUtil
                        .getInstance().Builder().selection(procedure).actionContext(actionContext)
                        .actionIdentifier(ActionIdentifier.CREATE_PRINT_AND_EXPORT))) {
                    availableProcedures.add(procedure);
                }

            } else if (selectedItem instanceof TaskInstance) {
                final TaskInstance task = (TaskInstance) selectedItem;
                if (ActionProviderUtil
                        .getInstance().canPerformAction(ActionProviderUtil.getInstance().Builder().selection(task)
                                .actionContext(actionContext).actionIdentifier(ActionIdentifier.CREATE_PRINT_AND_EXPORT))) {
                    // Only the task-level check decides here; the task's procedures are added as
                    // they are, without a per-procedure check or external filter.
                    availableProcedures.addAll(task.getRequestedProcedureList());
                }
            }
            // A failed check, an unrelated selection type or a task with no procedures leaves the
            // list empty, so no action is offered.
            if (!availableProcedures.isEmpty()) {
                return Optional.of(createAction(availableProcedures, actionContext));
            }
        }
        return Optional.empty();
    }

    private CreatePrintExportWorkflow createAction(final List<RequestedProcedure> requestedProcedures,
            final ActionContext actionContext) {
        // A set, so procedures with equal references are stored once, while the full list is still
        // handed to the workflow separately.
        final Set<ObjectReference> requestedProcedureReferences = new HashSet<>();
        for (final RequestedProcedure requestedProcedure : requestedProcedures) {
            requestedProcedureReferences.add(requestedProcedure.getObjectReference());
        }
        final HashMap<String, Object> variableMap = new HashMap<>();
        // The key is the string form of the workflow variable name and the value is the set of
        // references, not the procedure objects.
        variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(), requestedProcedureReferences);

        return new CreatePrintExportWorkflow(variableMap, actionContext, requestedProcedures);
    }

    @Override
    public void addExtraTaskSelectClause(final RisTaskInstanceTypeInfo titi) {
        // Nothing to do
    }

    @Override
    public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo rpti) {
        // Nothing to do
    }

}
